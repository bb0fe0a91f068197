package ad.providers;

public interface AppModule {

    /**
     * Interface fields are implicitly public, static and final, so this is a constant alias for
     * AdapterRegistry.instance.
     */
    AdapterRegistry adapterRegistry = AdapterRegistry.instance;

}
