package com.google.android.gms.internal.pal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Where flag values are read from: a holds the n2_2 of the app's flag preferences once they are
 * set up; b is set instead while flags come from a source that isn't such a holder.
 */
public final class r2_2 {
    public static final AtomicReference<Object> a = new AtomicReference<>();
    public static final AtomicReference<Object> b = new AtomicReference<>();

    private r2_2() {
    }
}
