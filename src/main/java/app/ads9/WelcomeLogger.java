package app.ads9;

import org.slf4j.Logger;
import logging.Loggers;

public abstract class WelcomeLogger {
    /**
     * Shared logger for the welcome screen icon download code.
     */
    public static final Logger logger = Loggers.getLogger("WelcomeScreenIconsDownloader");
}
