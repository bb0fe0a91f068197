package com.google.android.gms.common.internal;

/**
 * Play services' argument and thread checks under this short name; each hands on to
 * {@link Preconditions} or {@link Objects} of play-services-basement.
 */
public final class y {

    private y() {
    }

    /** Throws IllegalStateException when called on a Google API handler thread. */
    public static void c() {
        Preconditions.checkNotGoogleApiHandlerThread();
    }

    /** Throws IllegalStateException with [message] when called on the main thread. */
    public static void d(String message) {
        Preconditions.checkNotMainThread(message);
    }

    /** The reference; NullPointerException when it is null. */
    public static <T> T e(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    /** The reference; NullPointerException with [message] when it is null. */
    public static <T> T f(T reference, Object message) {
        return Preconditions.checkNotNull(reference, message);
    }

    /** Whether the two are equal, both null included. */
    public static boolean g(Object first, Object second) {
        return Objects.equal(first, second);
    }
}
