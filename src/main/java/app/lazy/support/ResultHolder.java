package app.lazy.support;

import kotlin.Result;

/**
 * The static side of Kotlin's Result, as the Java forms of the suspend lambdas call it: the
 * companion and marker slots they read, and the failure a result holds.
 */
public final class ResultHolder {
    public static final int companion = 0;

    public static final int marker = 0;

    private ResultHolder() {
    }

    /** The exception of a failed result, or null when the value is not a failure. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
