/*
 * Keeps one ServiceInstance per provider key in a static map, with all access under the
 * ConfigManager class lock. initialize registers two UrlProvider handlers (modes 0 and 1) in
 * UrlHandlers.handlers and loads the pending registrar list on the first call. It then stores a
 * new instance for the given registry, replacing any existing one. getInstance returns the stored
 * instance for a key, building a new ConfigManager when none exists or replace is true.
 * findInstance only looks up and never creates.
 */
package app.settings;

import android.content.Context;
import android.support.v4.media.h;

import app.cache.AppCacheRegistry;
import app.connect.AppCacheProvider;
import app.connect.ServiceInstance;
import app.connect.UrlHandlers;
import app.registry.RegistrarInitializer;

import config.ConfigOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ConfigManager extends ServiceInstance {
    public static final HashMap instances = new HashMap();
    public static ArrayList pendingList = null;
    public static String defaultName;
    public final AppCacheProvider source;

    /**
     * A non-empty pending list makes the MapHolder constructor throw, and a ConfigOptions provider
     * with any entry throws here as well. Null or empty lists pass.
     */
    public ConfigManager(AppCacheProvider appCacheProvider) {
        this.source = appCacheProvider;
        new MapHolder(pendingList);
        new MapHolder(null);
        if (appCacheProvider instanceof ConfigOptions) {
            ArrayList arrayList = ((ConfigOptions) appCacheProvider).entries;
            if (arrayList != null) {
                Iterator it = arrayList.iterator();
                if (it.hasNext()) {
                    throw h.f(it);
                }
            }
        }
    }

    public static synchronized void initialize(Context context, AppCacheRegistry appCacheRegistry) {
        // The synchronized modifier and this block take the same ConfigManager.class lock. The
        // block reenters it and adds no further exclusion.
        synchronized (ConfigManager.class) {
            // Uses the application context when one is available and otherwise keeps the context
            // that was passed in.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            UrlProvider urlProvider = new UrlProvider(0);
            HashMap handlers = UrlHandlers.handlers;
            handlers.put("/agcgw/url", urlProvider);
            handlers.put("/agcgw/backurl", new UrlProvider(1));
            // Registrars load only on the first call; later calls reuse the stored list.
            if (pendingList == null) {
                pendingList = new RegistrarInitializer(context, 3).loadRegistrars();
            }
            // Because replace is true, each initialize call swaps in a fresh instance under the
            // registry's key.
            getInstance(appCacheRegistry, true);
            defaultName = "DEFAULT_INSTANCE";
            Iterator<Object> it = SharedRegistry.sessions.iterator();
            if (it.hasNext()) {
                if (it.next() != null) {
                    throw new ClassCastException();
                }
                throw null;
            }
        }
    }

    /**
     * getKey is called twice, for the lookup and for the store, so it must return the same key
     * each time. For example, with replace false a second call returns the first instance; with
     * replace true it stores and returns a new one.
     */
    public static synchronized ServiceInstance getInstance(AppCacheProvider appCacheProvider, boolean replace) {
        ServiceInstance instance;
        synchronized (ConfigManager.class) {
            HashMap hashMap = instances;
            instance = (ServiceInstance) hashMap.get(appCacheProvider.getKey());
            if (instance == null || replace) {
                ConfigManager created = new ConfigManager(appCacheProvider);
                hashMap.put(appCacheProvider.getKey(), created);
                instance = created;
            }
        }
        return instance;
    }

    /**
     * Returns null when nothing is stored under str, including for DEFAULT_INSTANCE.
     */
    public static synchronized ServiceInstance findInstance(String str) {
        ServiceInstance instance;
        synchronized (ConfigManager.class) {
            instance = (ServiceInstance) instances.get(str);
            if (instance == null) {
                "DEFAULT_INSTANCE".equals(str);
            }
        }
        return instance;
    }
}
