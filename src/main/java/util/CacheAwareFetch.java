package util;

/** Argument checks before starting an image load. */
public final class CacheAwareFetch {
    private CacheAwareFetch() {
    }

    /** Returns value, or throws NullPointerException with message when it is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
