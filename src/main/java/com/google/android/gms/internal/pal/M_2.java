package com.google.android.gms.internal.pal;

import java.io.IOException;

/** Thrown when serialized keyset data can't be read. */
public class M_2 extends IOException {
    public M_2(String message) {
        super(message);
    }
}
