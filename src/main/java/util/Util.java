package util;

/** Hash helpers for the cache keys. */
public final class Util {
    private Util() {
    }

    /** Combines an int and an object's hash, so both parts change the result. */
    public static int hashCode(int value, Object object) {
        return 31 * value + (object == null ? 0 : object.hashCode());
    }
}
