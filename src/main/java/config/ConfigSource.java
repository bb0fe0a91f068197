/*
 * Resolves string settings for a named store. getValue reduces the key to a single leading slash,
 * then checks the in-memory overrides, then a RegionRegistry provider for that key, then the
 * lazily opened storage. Stored values that carry BillingConnection's encrypted prefix are
 * decrypted. loadConfig creates the storage and decryptor together and resolves the region; both
 * getValue and getSource trigger it on first use.
 */
package config;

import android.content.Context;

import app.billing7.BillingConnection;
import app.cache.AppCacheRegistry;
import app.json.io.MapUtils;
import app.region.Region;
import app.region.RegionRegistry;
import app.settings.SettingProvider;

import com.google.android.gms.internal.atv_ads_framework.s0_2;

import java.util.HashMap;

public final class ConfigSource extends AppCacheRegistry {
    /**
     * Volatile so that the unlocked null checks in loadConfig, getValue and getSource see a
     * storage published under lock2.
     */
    public volatile s0_2 storage;
    public volatile BillingConnection decryptor;
    public final Object lock2 = new Object();
    /**
     * Stays DEFAULT until loadConfig parses it from the stored "/region" and "/agcgw/url" values.
     */
    public Region source = Region.DEFAULT;
    /**
     * Keyed by the normalized "/name" form; an entry here wins over every other source.
     */
    public final HashMap overrides = new HashMap();
    public final Context context;
    public final String name;

    public ConfigSource(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public String getInstanceName() {
        return "DEFAULT_INSTANCE";
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public String getValue(String str) {
        if (this.storage == null) {
            loadConfig();
        }
        // skip leading slashes, then key with a single one
        int start = 0;
        // Leading slashes are dropped before exactly one is prepended, so "//foo" and "foo" both
        // look up "/foo", and an empty string looks up "/".
        if (str.length() > 0) {
            while (str.charAt(start) == '/') {
                start++;
            }
        }
        String keyName = "/" + str.substring(start);
        String value = (String) this.overrides.get(keyName);
        if (value == null) {
            // A registered provider may still return null, in which case the lookup falls through
            // to storage.
            if (RegionRegistry.entries.containsKey(keyName)) {
                SettingProvider provider = (SettingProvider) RegionRegistry.entries.get(keyName);
                value = provider == null ? null : provider.provide(this);
            }
            if (value == null) {
                String string = this.storage.getString(keyName, null);
                // Only values with the encrypted prefix go through the decryptor; other strings,
                // and null, are returned as stored.
                value = BillingConnection.hasEncryptedPrefix(string) ? this.decryptor.decryptString(string) : string;
            }
        }
        return value;
    }

    @Override
    public Region getSource() {
        // Loads only when the region is still DEFAULT and storage is unset; after a load the
        // region is returned as stored, even if it remains DEFAULT.
        if (this.source == Region.DEFAULT && this.storage == null) {
            loadConfig();
        }
        return this.source;
    }

    /**
     * Double-checked locking: the second check inside lock2 keeps two threads from both creating
     * storage, and the decryptor is built on that same storage.
     */
    public final void loadConfig() {
        if (this.storage == null) {
            synchronized (this.lock2) {
                if (this.storage == null) {
                    this.storage = new s0_2(this.context, this.name);
                    this.decryptor = new BillingConnection(this.storage, 2);
                }
                if (this.source == Region.DEFAULT && this.storage != null) {
                    this.source = MapUtils.parseRegion(this.storage.getString("/region", null), this.storage.getString("/agcgw/url", null));
                }
            }
        }
    }
}
