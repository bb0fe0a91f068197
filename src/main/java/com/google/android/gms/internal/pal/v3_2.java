package com.google.android.gms.internal.pal;

/** The primitive that keysets here are turned into; wrappers are registered under its class. */
public interface v3_2 {
}
