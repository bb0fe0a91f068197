package com.google.android.gms.internal.pal;

/** Writes a keyset to where it is stored. */
public interface u3_2 {
}
