package com.bugsnag.android;

import java.io.OutputStream;

/**
 * Writing this IGNORES ANY DATA
 */
public final class L0_2 extends OutputStream {
    /**
     * Only the single-byte write is overridden. Array writes reach it through OutputStream's
     * default loops and are dropped too.
     */
    @Override
    public final void write(int value) {
    }
}
