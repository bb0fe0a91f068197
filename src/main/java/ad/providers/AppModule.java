package ad.providers;

public class AppModule {

    /**
     * A constant alias for AdapterRegistry.instance.
     */
    public static final AdapterRegistry adapterRegistry = AdapterRegistry.instance;

    /**
     * The one ads graph, built by the ads start on its first init and reused afterwards.
     */
    public static AppComponent instance;

}
