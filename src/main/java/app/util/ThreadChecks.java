package app.util;

import android.os.Looper;

/** The main-thread check the banner slots run before they touch their views. */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    /** Throws unless called on the main (UI) thread, as the ads' callback dispatcher checks. */
    public static void checkMainThread() {
        if (!Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Not running on UI thread");
        }
    }
}
