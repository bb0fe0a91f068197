package com.bumptech.glide;

/**
 * Exception helpers shared by the io utilities.
 */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    /** Attaches exception to throwable as suppressed, unless they are the same object. */
    public static void addSuppressed(Throwable throwable, Throwable exception) {
        if (throwable != exception) {
            throwable.addSuppressed(exception);
        }
    }
}
