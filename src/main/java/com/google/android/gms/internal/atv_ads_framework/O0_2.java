/*
 * Holds one string field whose presence is tracked by bit 1 of zzd. A shared default instance is
 * built and registered through O_2.j when the class loads. The builder factory l and the dispatch
 * method d both start from that instance.
 */
package com.google.android.gms.internal.atv_ads_framework;

public final class O0_2 extends O_2 {
    private static final O0_2 zzb;
    private int zzd;
    private String zze = "";

    static {
        O0_2 defaultInstance = new O0_2();
        zzb = defaultInstance;
        O_2.j(O0_2.class, defaultInstance);
    }

    public static N0_2 l() {
        return (N0_2) zzb.f();
    }

    /**
     * The presence bit is set even though the stored value is the empty default, so the field
     * counts as set.
     */
    public static void m(O0_2 message) {
        message.zzd |= 1;
        message.zze = "";
    }

    // Dispatches on the requested operation: initialization state, message info, new instance, new builder or default instance.
    @Override // com.google.android.gms.internal.atv_ads_framework.O_2
    public final Object d(int i) {
        // Operation codes are one-based, so code 1 returns 1 and code 2 falls through to null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            return null;
                        }
                        return zzb;
                    }
                    return new N0_2(zzb);
                }
                return new O0_2();
            }
            Object[] objArr = {"", ""};
            return new q0_2(zzb, "", objArr);
        }
        return (byte) 1;
    }
}
