package app.remoteconfig;

import app.compliance.scanner.EnvironmentInfo;
import app.config2.ScreenController;
import app.di.InternalEnvironmentInfoProvider;

import request.CacheKey;

/**
 * Builds a new QueryParamsBuilder per get(), resolving all four providers on each call. A provider
 * that yields another type fails the cast with ClassCastException.
 */
public final class SyncServiceFactory implements mc.c {
    public final nc.a_2 complianceProvider;
    public final InternalEnvironmentInfoProvider environmentProvider;
    public final nc.a_2 commonQueryParamsProvider;
    public final nc.a_2 dispatcherProvider;

    public SyncServiceFactory(nc.a_2 complianceProvider, InternalEnvironmentInfoProvider envProvider, nc.a_2 commonQueryParamsProvider, nc.a_2 dispatcherProvider) {
        this.complianceProvider = complianceProvider;
        this.environmentProvider = envProvider;
        this.commonQueryParamsProvider = commonQueryParamsProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        ScreenController compliance = (ScreenController) this.complianceProvider.get();
        EnvironmentInfo environmentInfo = (EnvironmentInfo) this.environmentProvider.get();
        CacheKey commonQueryParams = (CacheKey) this.commonQueryParamsProvider.get();
        Rc.F_2 dispatcher = (Rc.F_2) this.dispatcherProvider.get();
        return new QueryParamsBuilder(compliance, environmentInfo, commonQueryParams, dispatcher);
    }
}
