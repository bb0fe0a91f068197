/*
 * Passes its message unchanged to the N_2 superclass constructor and adds no state.
 */
package com.google.android.gms.internal.atv_ads_framework;

public final class S0_2 extends N_2 {
    public S0_2(O_2 message) {
        super(message);
    }
}
