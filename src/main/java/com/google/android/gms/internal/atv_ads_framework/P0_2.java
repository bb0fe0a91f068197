/*
 * Builder wrapper that passes its message straight to the N_2 constructor.
 */
package com.google.android.gms.internal.atv_ads_framework;

public final class P0_2 extends N_2 {
    public P0_2(O_2 message) {
        super(message);
    }
}
