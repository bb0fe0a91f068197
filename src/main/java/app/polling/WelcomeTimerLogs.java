package app.polling;

import app.logging.Logger2;
import app.logging.LoggerFactory;

public abstract class WelcomeTimerLogs {
    /**
     * One shared static logger under the WelcomeScreenTimer tag.
     */
    public static final Logger2 logger = LoggerFactory.getLogger("WelcomeScreenTimer");
}
