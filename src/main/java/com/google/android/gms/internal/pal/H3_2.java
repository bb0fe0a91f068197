package com.google.android.gms.internal.pal;

/** One primitive of a primitive set, with the id, status and output prefix of the key it was made from. */
public final class H3_2 {
    public final Object primitive;
    public final int keyId;
    public final int status;
    public final int prefix;

    public H3_2(Object primitive, int keyId, int status, int prefix) {
        this.primitive = primitive;
        this.keyId = keyId;
        this.status = status;
        this.prefix = prefix;
    }
}
