package app.splash2;

import logging.Logger2;
import logging.LoggerFactory;

public abstract class SplashConstants {
    /**
     * Shared "Splash" logger used by the splash player coroutines.
     */
    public static final Logger2 logger = LoggerFactory.getLogger("Splash");
}
