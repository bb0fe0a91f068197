package app.promo2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PromoState {
    public boolean enabled;
    public boolean loaded;
    public JSONObject config;
    public final ArrayList listeners = new ArrayList();
    public Context context;
    public SharedPreferences prefs;
    /** Set when the app version changed since the last start: the loaders clear their cache. */
    public boolean hasLastVersion;

    /**
     * Adds lock on the list itself, so any other code touching listeners has to lock the same
     * object.
     */
    public final void addListener(AbstractPromoLoader listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }
}
