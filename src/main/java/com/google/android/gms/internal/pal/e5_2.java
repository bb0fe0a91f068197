package com.google.android.gms.internal.pal;

/** The annotations that a primitive set carries for monitoring; b holds none. */
public final class e5_2 {
    public static final e5_2 b = new e5_2();
}
