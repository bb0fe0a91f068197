/* Stand-in for a Google TV ads framework internal message builder (not served by a registry): builds the ad source signals (c). */
package com.google.android.gms.internal.atv_ads_framework;

public final class b_2 extends N_2 {
    public b_2(O_2 message) {
        super(message);
    }
}
