/*
 * Dagger factory that builds a new QueryParamsBuilder on every get() from a ScreenController,
 * environment info, the common query parameters and a dispatcher, all resolved eagerly.
 * RepositoryFactory wraps this factory in DoubleCheck, so there it runs at most once per
 * RemoteConfigDependencies.
 */
package app.remoteconfig;

import app.compliance.scanner.EnvironmentInfo;
import app.config2.ScreenController;
import app.di.InternalEnvironmentInfoProvider;

import request.CommonQueryParamsProvider;

public final class SyncServiceFactory implements dagger.internal.Factory {
    public final javax.inject.Provider complianceProvider;
    public final InternalEnvironmentInfoProvider environmentProvider;
    public final javax.inject.Provider commonQueryParamsProvider;
    public final javax.inject.Provider dispatcherProvider;

    public SyncServiceFactory(javax.inject.Provider complianceProvider, InternalEnvironmentInfoProvider envProvider, javax.inject.Provider commonQueryParamsProvider, javax.inject.Provider dispatcherProvider) {
        this.complianceProvider = complianceProvider;
        this.environmentProvider = envProvider;
        this.commonQueryParamsProvider = commonQueryParamsProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        ScreenController compliance = (ScreenController) this.complianceProvider.get();
        EnvironmentInfo environmentInfo = (EnvironmentInfo) this.environmentProvider.get();
        CommonQueryParamsProvider commonQueryParams = (CommonQueryParamsProvider) this.commonQueryParamsProvider.get();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = (kotlinx.coroutines.CoroutineDispatcher) this.dispatcherProvider.get();
        // The argument order must match QueryParamsBuilder's constructor. The four casts above
        // throw ClassCastException if any provider yields another type.
        return new QueryParamsBuilder(compliance, environmentInfo, commonQueryParams, dispatcher);
    }
}
