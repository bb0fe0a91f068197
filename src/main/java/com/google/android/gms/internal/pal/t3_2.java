package com.google.android.gms.internal.pal;

/** A set of primitives built from a keyset. */
public interface t3_2 {
}
