package com.google.android.gms.internal.atv_ads_framework;

public final class M0_2 extends O_2 {
    private static final M0_2 zzb;
    private int zzd;
    private int zze;
    private String zzf = "";
    private String zzg = "";

    static {
        M0_2 defaultInstance = new M0_2();
        zzb = defaultInstance;
        O_2.j(M0_2.class, defaultInstance);
    }

    public static L0_2 l() {
        return (L0_2) zzb.f();
    }

    public static void m(M0_2 message, String str) {
        message.zzd |= 2;
        message.zzf = str;
    }

    public static void n(M0_2 message, String str) {
        message.zzd |= 4;
        message.zzg = str;
    }

    // Stores the value shifted down by one and marks the field as present.
    public static void o(M0_2 message, int i) {
        message.zze = i - 1;
        message.zzd |= 1;
    }

    // Dispatches on the requested operation: initialization state, message info, new instance, new builder or default instance.
    @Override // com.google.android.gms.internal.atv_ads_framework.O_2
    public final Object d(int i) {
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
                    return new L0_2(zzb);
                }
                return new M0_2();
            }
            Object[] objArr = {"", "", G0_2.d, "", ""};
            return new q0_2(zzb, "", objArr);
        }
        return (byte) 1;
    }
}
