package app.net;

import android.util.Log;

import java.util.Locale;

/**
 * The request queue's log: verbose lines only while enabled (the "Network" tag loggable at
 * VERBOSE), debug and error lines always. Messages are format strings with their arguments.
 */
public final class Logger2 {
    public static final String TAG = "Network";

    public static boolean enabled = Log.isLoggable(TAG, Log.VERBOSE);

    private Logger2() {
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }

    public static void log(String format, Object... args) {
        if (enabled) {
            Log.v(TAG, format(format, args));
        }
    }

    public static void logInfo(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }
}
