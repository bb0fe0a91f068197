package app.remoteconfig;

import app.compliance.scanner.EnvironmentInfo;
import app.connectivity2.ConnectivityObserver;
import app.di.ApiServiceProvider2;
import app.di.InternalEnvironmentInfoProvider;

/**
 * Builds RemoteConfigDependencies on each get(). Connectivity, environment info and the dispatcher
 * are resolved now. The other five are passed as mc.b_2.b results instead.
 */
public final class RepositoryFactory implements mc.c {
    public final ApiServiceProvider2 apiServiceProvider;
    public final nc.a_2 serviceDiscoveryProvider;
    public final nc.a_2 connectivityProvider;
    public final SyncServiceFactory syncServiceFactory;
    public final ManagerFactory managerFactory;
    public final mc.a_2 analyticsProvider;
    public final InternalEnvironmentInfoProvider environmentProvider;
    public final nc.a_2 dispatcherProvider;

    public RepositoryFactory(ApiServiceProvider2 apiServiceProvider2, nc.a_2 discoveryProvider, nc.a_2 connectivityProvider, SyncServiceFactory remoteConfigServiceFactory, ManagerFactory remoteConfigCacheFactory, mc.a_2 analyticsProvider, InternalEnvironmentInfoProvider envProvider, nc.a_2 dispatcherProvider) {
        this.apiServiceProvider = apiServiceProvider2;
        this.serviceDiscoveryProvider = discoveryProvider;
        this.connectivityProvider = connectivityProvider;
        this.syncServiceFactory = remoteConfigServiceFactory;
        this.managerFactory = remoteConfigCacheFactory;
        this.analyticsProvider = analyticsProvider;
        this.environmentProvider = envProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        // The argument order must follow the RemoteConfigDependencies constructor. The lc.a_2
        // values share one type, so swapping two of them still compiles.
        lc.a_2 apiServiceProvider = mc.b_2.b(this.apiServiceProvider);
        lc.a_2 discoveryProvider = mc.b_2.b(this.serviceDiscoveryProvider);
        ConnectivityObserver connectivity = (ConnectivityObserver) this.connectivityProvider.get();
        lc.a_2 syncServiceProvider = mc.b_2.b(this.syncServiceFactory);
        lc.a_2 cacheProvider = mc.b_2.b(this.managerFactory);
        lc.a_2 analyticsProvider = mc.b_2.b(this.analyticsProvider);
        EnvironmentInfo environmentInfo = (EnvironmentInfo) this.environmentProvider.get();
        Rc.F_2 dispatcher = (Rc.F_2) this.dispatcherProvider.get();
        return new RemoteConfigDependencies(apiServiceProvider, discoveryProvider, connectivity, syncServiceProvider, cacheProvider, analyticsProvider, environmentInfo, dispatcher);
    }
}
