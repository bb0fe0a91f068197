/*
 * Keeps a registry object per application package name in a static map, creating a ConfigSource
 * the first time getInstance sees a package.
 */
package app.cache;

import app.provider.AppCacheProvider;

import config.ConfigSource;

import android.content.Context;

import java.util.HashMap;

public abstract class AppCacheRegistry implements AppCacheProvider {

    public static final HashMap<String, AppCacheRegistry> instances = new HashMap<>();
    public static final Object lock = new Object();

    // One shared instance per application package name.
    public static AppCacheRegistry getInstance(Context context) {
        // Falls back to the passed context when getApplicationContext returns null, so both the
        // map key and the stored context still have a source.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        String packageName = appContext.getPackageName();
        // Lookup and insert share one lock, so concurrent callers for one package receive the same
        // object.
        synchronized (lock) {
            AppCacheRegistry instance = instances.get(packageName);
            if (instance == null) {
                instance = new ConfigSource(appContext, packageName);
                instances.put(packageName, instance);
            }
            return instance;
        }
    }
}
