/*
 * Holds a single service reference, which is fixed once the constructor sets it.
 */
package app.wiring;

import com.google.android.gms.internal.atv_ads_framework.s0_2;

public final class ServiceHolder {

    public final s0_2 service;

    public ServiceHolder(s0_2 service) {
        this.service = service;
    }
}
