/*
 * Two constants; the static block builds an A1_2 without keeping it.
 */
package com.bugsnag.android;

public enum B1_2 {
    INTERNAL_ERRORS,
    USAGE;

    static {
        new A1_2(null);
    }
}
