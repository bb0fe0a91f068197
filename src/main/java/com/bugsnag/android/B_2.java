/*
 * Gathers the Android context, config, logger, device build fields and data directory, then
 * creates three lazy providers and submits each to the shared scope in turn. The kind-0 and kind-1
 * A_2 providers later read this object's fields during their create calls, so every field they
 * touch is assigned before they are built.
 */
package com.bugsnag.android;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import dependencies.ComponentBase;
import dependencies.ContextHolder;
import dependencies.SessionStoreProvider;
import dependencies.SystemServices;
import app.thread.ConfigHolder;
import internal.DispatchTask;
import internal.ScopeHolder;
import app.media.MediaSaver;

import java.io.File;

public final class B_2 extends ComponentBase {
    public final Context c;
    public final ConfigHolder d;
    public final B0_2 e;
    public final L_2 f;
    public final File g;
    public final A_2 h;
    public final DispatchTask i;
    public final A_2 j;

    public B_2(ContextHolder contextHolder, ContextHolder configHolder, SystemServices services, K1_2 handler, ScopeHolder scope, MediaSaver mediaSaver, SessionStoreProvider provider, F0_2 store) {
        super(scope, null, 2, null);
        this.c = (Context) contextHolder.delegate;
        this.d = (ConfigHolder) configHolder.delegate;
        this.e = this.d.logger;

        // Build fields are read once at construction; the kind-1 provider passes this snapshot to
        // N_2.
        this.f = new L_2(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.DISPLAY, Build.FINGERPRINT, Build.TAGS, Build.BRAND, Build.SUPPORTED_ABIS);

        this.g = Environment.getDataDirectory();

        this.h = new A_2(this, handler, services, store, 0);
        this.scope.submit(this.requestType, this.h);

        this.i = new DispatchTask(this, 2);
        this.scope.submit(this.requestType, this.i);

        // Submitted after i is assigned, since this provider's create reads i through
        // access$getRootDetection$p.
        this.j = new A_2(mediaSaver, this, provider, scope);
        this.scope.submit(this.requestType, this.j);
    }

    public static final SessionStoreProvider access$getRootDetection$p(B_2 owner) {
        return owner.i;
    }
}
