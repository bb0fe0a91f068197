package app.ads9;

import logging.Logger2;
import logging.Loggers;

public abstract class WelcomeLogger {
    /**
     * Shared logger for the welcome screen icon download code.
     */
    public static final Logger2 logger = Loggers.getLogger("WelcomeScreenIconsDownloader");
}
