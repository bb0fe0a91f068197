package com.google.android.gms.internal.atv_ads_framework;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.datatransport.cct.CctBackendFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

/**
 * The app's pair holder under this Play services name. c_3 and d hold the two values each caller
 * gives it, and kind tells the roles apart where a call does work of its own:
 * <ul>
 * <li>an activity's system-bar delegate: c_3 the activity, d its content view (m);</li>
 * <li>a weak activity holder: c_3 a WeakReference, d the observer that clears it (weak);</li>
 * <li>the transport backend lookup, kind 29: c_3 the context (h);</li>
 * <li>the services config of a package: c_3 its JSON, d the name (getString);</li>
 * <li>the playlist selection of the player, kind 16: c_3 takes the chosen index (c);</li>
 * <li>the TV ad-source signal holder: d the context, c_3 the signal (t, w);</li>
 * <li>plain pairs: promo request data and precache manager, continuation and owner, key material.</li>
 * </ul>
 */
public class s0_2 {
    private static final String BACKEND_DISCOVERY = "com.google.android.datatransport.runtime.backends.TransportBackendDiscovery";
    private static final String BACKEND_KEY_PREFIX = "backend:";
    private static final String SERVICES_CONFIG = "agconnect-services.json";
    private static s0_2 adSource;

    public Object c_3;
    public Object d;
    public final int kind;

    public s0_2(Object first, Object second) {
        this(0, first, second);
    }

    public s0_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.c_3 = first;
        this.d = second;
    }

    public s0_2(Object value) {
        this(0, value, null);
    }

    /** The system-bar delegate of the activity; m gives it the content view. */
    public s0_2(Activity activity) {
        this(0, activity, null);
    }

    /** d starts as the flag; the caller sets the two values. */
    public s0_2(int kind, boolean flag) {
        this(kind, null, flag);
    }

    public s0_2(Context context, int kind) {
        this(kind, context.getApplicationContext(), null);
    }

    /** The services config of the package: the bundled agconnect-services.json, when there is one. */
    public s0_2(Context context, String name) {
        this(0, readConfig(context), name);
    }

    private static JSONObject readConfig(Context context) {
        try (InputStream in = context.getAssets().open(SERVICES_CONFIG)) {
            byte[] bytes = new byte[in.available()];
            int read = 0;
            for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) {
                read += n;
            }
            return new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }

    /** The value at a path such as "/agcgw/url" in the services config, or def. */
    public String getString(String path, String def) {
        Object node = c_3;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (!(node instanceof JSONObject)) {
                return def;
            }
            node = ((JSONObject) node).opt(part);
        }
        return node == null || node instanceof JSONObject ? def : node.toString();
    }

    /** Holds the activity weakly; the reference is cleared when the activity is destroyed. */
    public static s0_2 weak(FragmentActivity activity) {
        WeakReference<FragmentActivity> reference = new WeakReference<>(activity);
        DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                owner.getLifecycle().removeObserver(this);
                reference.clear();
            }
        };
        if (activity != null) {
            activity.getLifecycle().addObserver(observer);
        }
        return new s0_2(reference, observer);
    }

    /** Gives the system-bar delegate the content view that the bar setup lays out. */
    public void m(View contentView) {
        this.d = contentView;
    }

    /** Starts the activities of the intents in the list from the held activity. */
    public void r(List<?> intents) {
        Activity activity = (Activity) c_3;
        for (Object intent : intents) {
            if (intent instanceof Intent) {
                activity.startActivity((Intent) intent);
            }
        }
    }

    /** Plays the playlist item at the index: the selection held in c_3 takes it. */
    public void c(int index) {
        ((IntConsumer) c_3).accept(index);
    }

    /** {@link #c} under the name the player's playlist callbacks call it by. */
    public void playlistItem(int index) {
        c(index);
    }

    /**
     * The backend factory that the app's manifest names for the backend, under the transport
     * backend discovery service, or null when none does.
     */
    public CctBackendFactory h(String backendName) {
        if (d == null) {
            d = backendClasses((Context) c_3);
        }
        String className = (String) ((Map<?, ?>) d).get(backendName);
        if (className == null) {
            return null;
        }
        try {
            return (CctBackendFactory) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    private static Map<String, String> backendClasses(Context context) {
        Map<String, String> classes = new HashMap<>();
        Bundle metaData;
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                    new ComponentName(context, BACKEND_DISCOVERY), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return classes;
        }
        if (metaData == null) {
            return classes;
        }
        for (String key : metaData.keySet()) {
            Object names = metaData.get(key);
            if (names instanceof String && key.startsWith(BACKEND_KEY_PREFIX)) {
                for (String name : ((String) names).split(",", -1)) {
                    name = name.trim();
                    if (!name.isEmpty()) {
                        classes.put(name, key.substring(BACKEND_KEY_PREFIX.length()));
                    }
                }
            }
        }
        return classes;
    }

    /** The app's one ad-source signal holder. */
    public static synchronized s0_2 t(Context context) {
        if (adSource == null) {
            adSource = new s0_2(0, null, context.getApplicationContext());
        }
        return adSource;
    }

    /** Keeps the latest ad-source signal. */
    public void w(Object signal) {
        this.c_3 = signal;
    }
}
