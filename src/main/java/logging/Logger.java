package logging;

/**
 * The animation loader's log: warnings go to Lottie's logger.
 */
public final class Logger {
    private Logger() {
    }

    public static void warn(String message, Throwable error) {
        com.airbnb.lottie.utils.Logger.warning(message, error);
    }
}
