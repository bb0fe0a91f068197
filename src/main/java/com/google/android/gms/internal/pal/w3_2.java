package com.google.android.gms.internal.pal;

/** Reads a keyset from where it is stored. */
public interface w3_2 {
    C6_2 a() throws M_2;
}
