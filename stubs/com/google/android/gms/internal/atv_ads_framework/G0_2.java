/* Stand-in for the Google TV ads framework's internal enum verifier holder (not served by a registry). */
package com.google.android.gms.internal.atv_ads_framework;

public final class G0_2 {
    /** Accepts every enum number. */
    public static final Object d = new Object();

    private G0_2() {
    }
}
