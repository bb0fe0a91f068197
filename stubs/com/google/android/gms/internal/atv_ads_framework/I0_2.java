/* Stand-in for a Google TV ads framework internal message (not served by a registry): the platform signal, build fingerprint and operator tier. */
package com.google.android.gms.internal.atv_ads_framework;

public final class I0_2 extends O_2 {
    private static final I0_2 zzb;
    private int zzd;
    private String zze = "";
    private boolean zzf;

    static {
        I0_2 defaultInstance = new I0_2();
        zzb = defaultInstance;
        O_2.j(I0_2.class, defaultInstance);
    }

    public static N_2 l() {
        return (N_2) zzb.f();
    }

    public static void m(I0_2 message, String fingerprint) {
        message.zzd |= 1;
        message.zze = fingerprint;
    }

    public static void n(I0_2 message, boolean operatorTier) {
        message.zzd |= 2;
        message.zzf = operatorTier;
    }

    @Override
    public final Object d(int method) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 4:
                return new I0_2();
            case 5:
                return new N_2(zzb);
            case 6:
                return zzb;
            default:
                return null;
        }
    }
}
