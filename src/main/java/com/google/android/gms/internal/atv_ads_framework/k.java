package com.google.android.gms.internal.atv_ads_framework;

/** A key that a map builder was given twice, with its earlier and its later value. */
public final class k {
    private final Object key;
    private final Object value;
    private final Object previous;

    public k(Object key, Object value, Object previous) {
        this.key = key;
        this.value = value;
        this.previous = previous;
    }

    /** The error that a build with this duplicate throws. */
    public IllegalArgumentException a() {
        return new IllegalArgumentException(
                "Multiple entries with same key: " + key + "=" + previous + " and " + key + "=" + value);
    }
}
