package app.remoteconfig;

import app.compliance.scanner.EnvironmentInfo;
import app.connectivity2.ConnectivityObserver;
import app.di.InternalEnvironmentInfoProvider;
import app.di.ScopedDispatcherProviderA;
import app.factory.ApplicationState;
import app.network2.JsonParser;
import app.timing.ConfigMapper;
import app.timing.TimeUtils;

/**
 * Assembles a new RemoteConfigManager on each get() from thirteen providers plus the static
 * TimeUtils.factory.
 */
public final class ViewModelFactory implements mc.c {
    public final nc.a_2 applicationStateProvider;
    public final RepositoryFactory repositoryFactory;
    public final ContextServiceFactory contextServiceFactory;
    public final nc.a_2 jsonParserProvider;
    public final nc.a_2 connectivityProvider;
    public final AccountServiceFactory accountServiceFactory;
    public final nc.a_2 storeProvider;
    public final InternalEnvironmentInfoProvider environmentProvider;
    public final nc.a_2 networkProvider;
    public final mc.a_2 ioProvider;
    public final ScopedDispatcherProviderA scopeProvider;
    public final nc.a_2 mainDispatcherProvider;
    public final nc.a_2 defaultDispatcherProvider;

    public ViewModelFactory(nc.a_2 applicationStateProvider, RepositoryFactory remoteConfigRepositoryFactory, ContextServiceFactory contextServiceFactory,
            nc.a_2 jsonParserProvider, nc.a_2 connectivityProvider, AccountServiceFactory remoteConfigClientFactory,
            nc.a_2 storeProvider, InternalEnvironmentInfoProvider envProvider, nc.a_2 networkProvider,
            mc.a_2 ioProvider, ScopedDispatcherProviderA scopeProvider, nc.a_2 mainDispatcherProvider, nc.a_2 defaultDispatcherProvider) {
        this.applicationStateProvider = applicationStateProvider;
        this.repositoryFactory = remoteConfigRepositoryFactory;
        this.contextServiceFactory = contextServiceFactory;
        this.jsonParserProvider = jsonParserProvider;
        this.connectivityProvider = connectivityProvider;
        this.accountServiceFactory = remoteConfigClientFactory;
        this.storeProvider = storeProvider;
        this.environmentProvider = envProvider;
        this.networkProvider = networkProvider;
        this.ioProvider = ioProvider;
        this.scopeProvider = scopeProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
        this.defaultDispatcherProvider = defaultDispatcherProvider;
    }

    @Override
    public Object get() {
        ApplicationState applicationState = (ApplicationState) this.applicationStateProvider.get();
        RemoteConfigDependencies dependencies = (RemoteConfigDependencies) this.repositoryFactory.get();
        // contextServiceFactory builds a new store per call, and accountServiceFactory calls it
        // again. So the manager and its AppInitializer hold different PendingRefreshStore objects,
        // and locking one does not exclude the other.
        UserListStore userListStore = (UserListStore) this.contextServiceFactory.get();
        ConfigMapper configMapper = (ConfigMapper) TimeUtils.factory.get();
        JsonParser jsonParser = (JsonParser) this.jsonParserProvider.get();
        ConnectivityObserver connectivity = (ConnectivityObserver) this.connectivityProvider.get();
        AppInitializer configCache = (AppInitializer) this.accountServiceFactory.get();
        // Store, network and io are passed as mc.b_2.b results, while the scope and both
        // dispatchers are resolved here.
        lc.a_2 storeProvider = mc.b_2.b(this.storeProvider);
        EnvironmentInfo environmentInfo = (EnvironmentInfo) this.environmentProvider.get();
        lc.a_2 networkProvider = mc.b_2.b(this.networkProvider);
        lc.a_2 ioProvider = mc.b_2.b(this.ioProvider);
        Rc.K_2 coroutineScope = (Rc.K_2) this.scopeProvider.get();
        Rc.F_2 mainDispatcher = (Rc.F_2) this.mainDispatcherProvider.get();
        Rc.F_2 defaultDispatcher = (Rc.F_2) this.defaultDispatcherProvider.get();

        // The argument order must match RemoteConfigManager's constructor. The three lc.a_2 values
        // share one type, so swapping two would still compile.
        return new RemoteConfigManager(applicationState, dependencies, userListStore, configMapper, jsonParser,
                connectivity, configCache, storeProvider, environmentInfo, networkProvider, ioProvider,
                coroutineScope, mainDispatcher, defaultDispatcher);
    }
}
