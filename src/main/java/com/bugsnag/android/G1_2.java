package com.bugsnag.android;

/**
 * Three-level policy constants with a companion F1_2 held in b.
 */
public enum G1_2 {
    ALWAYS,
    UNHANDLED_ONLY,
    NEVER;

    public static final F1_2 b = new F1_2(null);
}
