/*
 * Static shared instances of the provider classes; each field's class, not its name, decides what
 * it supplies, so computeProvider yields the main dispatcher and networkProvider the four-wide
 * IoScheduler view.
 */
package app.di;

public abstract class Providers {
    public static final AppServicesProvider cacheProvider = new AppServicesProvider();
    public static final ExecutorProvider ioProvider = new ExecutorProvider();
    public static final DefaultDispatcherProvider computeProvider = new DefaultDispatcherProvider();
    public static final MainImmediateDispatcherProvider singleProvider = new MainImmediateDispatcherProvider();
    public static final IoDispatcherProvider networkProvider = new IoDispatcherProvider();
    public static final SingleDispatcherProvider uiProvider = new SingleDispatcherProvider();
    public static final NetworkClientProvider clientProvider = new NetworkClientProvider();

}
