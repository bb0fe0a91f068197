/*
 * Startup provider that passes its superclass a FunctionAdapter built from the value 10 and the
 * FelisErrorReporting singleton.
 */
package com.ixtenix.felis.errorreporting;

import ads.video.renderer.FunctionAdapter;

import app.provider.StartupProvider;

public final class ErrorReportingInitProvider extends StartupProvider {
    public ErrorReportingInitProvider() {
        super((kotlin.jvm.functions.Function1) new FunctionAdapter(10, FelisErrorReporting.INSTANCE));
    }
}
