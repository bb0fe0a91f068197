/* Stand-in for a Google TV ads framework internal message (not served by a registry): the signal collection errors. */
package com.google.android.gms.internal.atv_ads_framework;

import java.util.ArrayList;
import java.util.List;

public final class a_2 extends O_2 {
    private static final a_2 zzb;
    private final List<R0_2> zzd = new ArrayList<>();

    static {
        a_2 defaultInstance = new a_2();
        zzb = defaultInstance;
        O_2.j(a_2.class, defaultInstance);
    }

    public static N_2 l() {
        return (N_2) zzb.f();
    }

    /** Adds every error of [errors]. */
    public static void n(a_2 message, Iterable<? extends R0_2> errors) {
        for (R0_2 error : errors) {
            message.zzd.add(error);
        }
    }

    @Override
    public final Object d(int method) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 4:
                return new a_2();
            case 5:
                return new N_2(zzb);
            case 6:
                return zzb;
            default:
                return null;
        }
    }
}
