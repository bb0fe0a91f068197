/* Stand-in for the Google TV ads framework's internal message-info holder (not served by a registry). */
package com.google.android.gms.internal.atv_ads_framework;

public final class q0_2 {
    public final O_2 defaultInstance;
    public final String info;
    public final Object[] objects;

    public q0_2(O_2 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
