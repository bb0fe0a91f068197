/*
 * Holds TIMEOUT, a duration built and converted to a long once, when the class loads.
 */
package app.image;

import time.ClockKt;
import time.Duration;
import time.DurationFactory;
import time.TimeUnit2;

public abstract class ImageConstants {
    public static final long TIMEOUT;

    static {
        // 15 seconds
        DurationFactory factory = ClockKt.FACTORY;
        long d = Duration.toDuration(15, TimeUnit2.SECONDS);
        TIMEOUT = ClockKt.toLong(d);
    }
}
