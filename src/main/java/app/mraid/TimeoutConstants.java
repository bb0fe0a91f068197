package app.mraid;

import time.Duration;
import time.TimeUnit2;

/**
 * Abstract holder; TIMEOUT is computed once when the class loads.
 */
public abstract class TimeoutConstants {

    // 50 milliseconds as a duration value
    public static final long TIMEOUT = Duration.toDuration(50, TimeUnit2.MILLISECONDS);

}
