/*
 * Stand-in for the Google TV ads framework's internal message base class (a protobuf-lite style
 * message; the framework is not served by a registry): the members the app's message classes call.
 * d(method) answers: 1 is-initialized, 3 message info, 4 new mutable instance, 5 new builder,
 * 6 default instance.
 */
package com.google.android.gms.internal.atv_ads_framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class O_2 {
    private static final Map<Class<?>, O_2> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    /** Registers the default instance of a message class. */
    public static <T extends O_2> void j(Class<T> type, T defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    public abstract Object d(int method);

    /** A new builder for this message class. */
    public final Object f() {
        return d(5);
    }
}
