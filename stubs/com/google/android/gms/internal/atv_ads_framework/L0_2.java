/* Stand-in for a Google TV ads framework internal message builder (not served by a registry). */
package com.google.android.gms.internal.atv_ads_framework;

public final class L0_2 extends N_2 {
    public L0_2(O_2 message) {
        super(message);
    }

    /** Sets the device type code of the message being built. */
    public final L0_2 e(int type) {
        d();
        M0_2.o((M0_2) c, type);
        return this;
    }
}
