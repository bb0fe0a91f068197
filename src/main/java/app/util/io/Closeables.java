/*
 * Closes a resource after a block has run, keeping the block's own throwable as the primary one
 * and attaching any close failure to it.
 */
package app.util.io;

import com.bumptech.glide.ThrowableUtils;

public abstract class Closeables {
    public static void AutoCloseable$annotations() {
    }

    public static final void closeSuppressed(AutoCloseable autoCloseable, Throwable th) {
        try {
            if (autoCloseable != null) {
                // With no pending throwable, any error from close propagates as it is.
                if (th == null) {
                    autoCloseable.close();
                    return;
                }
                // With a pending throwable, a close failure is added to it as suppressed and is
                // not thrown. For example, an IOException from close ends up in th's suppressed
                // list.
                try {
                    autoCloseable.close();
                } catch (Throwable th2) {
                    ThrowableUtils.addSuppressed(th, th2);
                }
            }
        } catch (Throwable undeclared) {
            // The caught throwable is rethrown unchanged and unwrapped, even when it is a checked
            // exception.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it cannot fail. The RuntimeException return type
        // only lets a caller write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
