/*
 * Seven shared provider instances, each created once at class load. AppComponent wraps six of them
 * in DoubleCheck, so each graph caches its first result while these instances themselves are
 * reused by every graph.
 */
package ad.providers;

public abstract class ProviderConstants {
    public static final ModuleFactory moduleFactory = new ModuleFactory();
    public static final EmptyServiceLoaderProvider emptyServiceLoaderProvider = new EmptyServiceLoaderProvider();
    public static final AdEventUtilProvider adEventUtilProvider = new AdEventUtilProvider();
    public static final ServiceFactory serviceFactory = new ServiceFactory();
    public static final ExecutorServiceFactory executorServiceFactory = new ExecutorServiceFactory();
    public static final MainDispatcherProvider mainDispatcherProvider = new MainDispatcherProvider();
    public static final ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory();
}
