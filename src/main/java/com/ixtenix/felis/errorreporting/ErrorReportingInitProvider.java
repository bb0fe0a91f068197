package com.ixtenix.felis.errorreporting;

import ads.video.renderer.FunctionAdapter;

import app.provider.StartupProvider;

public final class ErrorReportingInitProvider extends StartupProvider {
    public ErrorReportingInitProvider() {
        // Wraps FelisErrorReporting.load, which takes a Context and returns nothing, as the
        // provider's startup function.
        super(new FunctionAdapter(1, FelisErrorReporting.INSTANCE, FelisErrorReporting.class, "load", "load$errorreporting_api_release(Landroid/content/Context;)V", 0, 10));
    }
}
