package util;

/** Argument checks for the cache keys. */
public final class Preconditions {
    private Preconditions() {
    }

    /** Returns the argument, or throws NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }
}
