/*
 * Holds the four fields of one key's summary entry, created empty by m() inside a C_2 builder and
 * filled by the static setters n, o, p and q, which write straight into the given instance. copy()
 * lets C_2 duplicate the entry field by field, so a message already handed out by C_2.d() stays
 * unchanged.
 */
package com.google.android.gms.internal.pal;

/** What a keyset's summary tells of one key: its type url, status, output prefix and id, never its material. */
public final class F6_2 implements C_2.Message {
    private String typeUrl = "";
    private int status;
    private int prefix;
    private int keyId;

    public static C_2 m() {
        return new C_2(new F6_2());
    }

    public static void n(F6_2 info, String typeUrl) {
        info.typeUrl = typeUrl;
    }

    public static void o(F6_2 info, int keyId) {
        info.keyId = keyId;
    }

    public static void p(F6_2 info, int prefix) {
        info.prefix = prefix;
    }

    public static void q(F6_2 info, int status) {
        info.status = status;
    }

    @Override
    public C_2.Message copy() {
        F6_2 copy = new F6_2();
        copy.typeUrl = typeUrl;
        copy.status = status;
        copy.prefix = prefix;
        copy.keyId = keyId;
        return copy;
    }

    @Override
    public String toString() {
        // Prints key_id before output_prefix_type, unlike the field order; G6_2 appends these
        // blocks one after another.
        return "key_info {\n  type_url: \"" + typeUrl + "\"\n  status: " + status + "\n  key_id: " + keyId
            + "\n  output_prefix_type: " + prefix + "\n}\n";
    }
}
