/*
 * Stand-in for the Google TV ads framework's internal message builder base (not served by a
 * registry): c is the message being built, a() hands it out.
 */
package com.google.android.gms.internal.atv_ads_framework;

public class N_2 {
    public final O_2 c;

    public N_2(O_2 defaultInstance) {
        this.c = (O_2) defaultInstance.d(4);
    }

    public O_2 a() {
        return c;
    }

    /** Readies the message for a write through c; this stand-in's messages are always writable. */
    public void d() {
    }
}
