/* Stand-in for a Google TV ads framework internal message builder (not served by a registry). */
package com.google.android.gms.internal.atv_ads_framework;

public final class N0_2 extends N_2 {
    public N0_2(O_2 message) {
        super(message);
    }
}
