/* Stand-in for a Google TV ads framework internal message (not served by a registry): the ad source signals (package, platform, service package, device type, collection errors). */
package com.google.android.gms.internal.atv_ads_framework;

public final class c extends O_2 {
    private static final c zzb;
    private int zzd;
    private Q0_2 zze;
    private I0_2 zzf;
    private O0_2 zzg;
    private M0_2 zzh;
    private a_2 zzi;

    static {
        c defaultInstance = new c();
        zzb = defaultInstance;
        O_2.j(c.class, defaultInstance);
    }

    public static b_2 l() {
        return (b_2) zzb.f();
    }

    /**
     * These setters store a null signal without a check, unlike protobuf-lite generated setters,
     * which throw NullPointerException for a null message.
     */
    public static void m(c message, M0_2 typeSignal) {
        message.zzh = typeSignal;
        message.zzd |= 8;
    }

    public static void n(c message, a_2 errors) {
        message.zzi = errors;
        message.zzd |= 16;
    }

    public static void p(c message, Q0_2 packageSignal) {
        message.zze = packageSignal;
        message.zzd |= 1;
    }

    public static void q(c message, I0_2 platformSignal) {
        message.zzf = platformSignal;
        message.zzd |= 2;
    }

    public static void r(c message, O0_2 servicePackageSignal) {
        message.zzg = servicePackageSignal;
        message.zzd |= 4;
    }

    @Override
    public final Object d(int method) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 4:
                return new c();
            case 5:
                return new b_2(zzb);
            case 6:
                return zzb;
            default:
                return null;
        }
    }
}
