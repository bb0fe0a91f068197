/*
 * Lazily builds one of three dependency objects, chosen by the kind passed in, from an owner and
 * three loosely typed arguments that are cast only when create() runs. Kind 0 assembles g_2 from
 * the B_2 owner's context, package manager and config plus parts of K1_2; kind 1 assembles N_2
 * and, while doing so, submits a DispatchTask for the provider to the owner's scope; any other
 * kind treats the owner as h0 and builds l0_2. Because of these casts, each kind fixes which type
 * every argument slot must hold.
 */
package com.bugsnag.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import dependencies.ComponentBase;
import dependencies.SessionStoreProvider;
import dependencies.SystemServices;
import app.thread.ConfigHolder;
import internal.DispatchTask;
import internal.ScopeHolder;
import app.media.MediaSaver;

import java.io.File;

public final class A_2 extends SessionStoreProvider {
    public final int f;
    public final ComponentBase g;
    public final Object h;
    public final Object i;
    public final Object j;

    public A_2(ComponentBase owner, Object arg1, Object arg2, Object arg3, int kind) {
        this.f = kind;
        this.g = owner;
        this.h = arg1;
        this.i = arg2;
        this.j = arg3;
    }

    @Override
    public final Object create() {
        // Kind 0 expects a B_2 owner with h as K1_2, i as SystemServices and j as F0_2; a mismatch
        // fails with ClassCastException here, not in the constructor.
        switch (this.f) {
            case 0: {
                Object companion = g_2.n;
                B_2 owner = (B_2) this.g;
                Context context = owner.c;
                PackageManager packageManager = owner.c.getPackageManager();
                ConfigHolder config = owner.d;
                K1_2 handler = (K1_2) this.h;
                SystemServices services = (SystemServices) this.i;
                F0_2 store = (F0_2) this.j;
                J1_2 contextFactory = handler.e;
                ActivityManager activityManager = services.activityManager;
                z0_2 breadcrumbs = handler.d;
                return new g_2(context, packageManager, config, contextFactory, activityManager, breadcrumbs, store);
            }
            case 1: {
                B_2 owner = (B_2) this.g;
                Context context = owner.c;
                Resources resources = owner.c.getResources();
                SessionStoreProvider provider = (SessionStoreProvider) this.i;
                // The task is submitted to the owner's scope before N_2 is built, and N_2 receives
                // that same task.
                DispatchTask task = new DispatchTask(provider, 1);
                owner.scope.submit(owner.requestType, task);
                L_2 buildInfo = owner.f;
                File dataDir = owner.g;
                SessionStoreProvider rootDetection = B_2.access$getRootDetection$p(owner);
                ScopeHolder scope = (ScopeHolder) this.j;
                B0_2 logger = owner.e;
                MediaSaver mediaSaver = (MediaSaver) this.h;
                return new N_2(mediaSaver, context, resources, task, buildInfo, dataDir, rootDetection, scope, logger);
            }
            default: {
                h0 delegateHolder = (h0) this.g;
                ConfigHolder config = delegateHolder.c;
                B0_2 logger = delegateHolder.c.logger;
                SessionStoreProvider delegate = h0.access$getDelegate$p(delegateHolder);
                ScopeHolder scope = (ScopeHolder) this.i;
                K0_2 deliveryConfig = (K0_2) this.h;
                m_2 cacheResult = (m_2) this.j;
                return new l0_2(scope, config, delegate, cacheResult, logger, deliveryConfig);
            }
        }
    }

    /**
     * Shortcut for kind 1: fixes f to 1 and puts mediaSaver in h, provider in i and scope in j,
     * matching the casts in case 1.
     */
    public A_2(MediaSaver mediaSaver, B_2 owner, SessionStoreProvider provider, ScopeHolder scope) {
        this.f = 1;
        this.h = mediaSaver;
        this.g = owner;
        this.i = provider;
        this.j = scope;
    }
}
