package com.google.android.gms.internal.pal;

/**
 * Builds a message: c is the message, d tells that it was handed out by d(), after which f() must
 * copy it before the next change.
 */
public final class C_2 {
    public Object c;
    public boolean d;

    public C_2(Message message) {
        this.c = message;
    }

    public void f() {
        c = ((Message) c).copy();
    }

    public Object d() {
        d = true;
        return c;
    }

    /** A message that a builder copies before changing it once it has been built. */
    public interface Message {
        Message copy();
    }
}
