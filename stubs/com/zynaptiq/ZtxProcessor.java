package com.zynaptiq;

/**
 * Stand-in for Zynaptiq's ZTX voice processor object (a native SDK that can't be had): the handle
 * fields that the game sets, a = base pointer, b = owns memory, c = processor handle.
 */
public class ZtxProcessor {
    public long a;
    public boolean b;
    public long c;
}
