/*
 * Provider that assembles a new EnvironmentInfo on each get() from seven dependencies, produced in
 * the same order they are passed to the constructor. These are the application state, a Context, a
 * UidManager, a new AdvertisingIdManager and DeviceInfo2 from the two factory fields, a cached
 * provider over the listener provider, and a CoroutineDispatcher. Only the listener is wrapped
 * lazily here; every other dependency is produced during the call.
 */
package app.compliance.scanner;

import android.content.Context;

import kotlinx.coroutines.CoroutineDispatcher;
import app.factory.ApplicationState;
import app.inject.ContextHolder;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import app.uid.UidManager;

public final class ModuleFactory implements javax.inject.Provider {
    public final Provider stateProvider;
    public final ContextHolder contextHolder;
    public final Provider uidProvider;
    public final ManagerFactory managerFactory;
    public final javax.inject.Provider listenerProvider;
    public final ListManagerFactory listManagerFactory;
    public final Provider dispatcherProvider;

    public ModuleFactory(
        Provider stateProvider,
        ContextHolder contextHolder,
        Provider uidProvider,
        ManagerFactory managerFactory,
        javax.inject.Provider listenerProvider,
        ListManagerFactory listManagerFactory,
        Provider dispatcherProvider
    ) {
        this.stateProvider = stateProvider;
        this.contextHolder = contextHolder;
        this.uidProvider = uidProvider;
        this.managerFactory = managerFactory;
        this.listenerProvider = listenerProvider;
        this.listManagerFactory = listManagerFactory;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        ApplicationState state = (ApplicationState) this.stateProvider.get();
        Context ctx = (Context) this.contextHolder.instance;
        UidManager uidManager = (UidManager) this.uidProvider.get();
        // managerFactory.get() builds a new AdvertisingIdManager with its own DoubleCheck wrapper,
        // so separate EnvironmentInfo instances never share one.
        AdvertisingIdManager adIdManager = (AdvertisingIdManager) this.managerFactory.get();
        Provider listener = DoubleCheck.provider(this.listenerProvider);
        // listManagerFactory.get() also returns a new DeviceInfo2 per call.
        DeviceInfo2 mutexGuard = (DeviceInfo2) this.listManagerFactory.get();
        CoroutineDispatcher dispatcher = (CoroutineDispatcher) this.dispatcherProvider.get();
        return new EnvironmentInfo(
            state,
            ctx,
            uidManager,
            adIdManager,
            listener,
            mutexGuard,
            dispatcher
        );
    }
}
