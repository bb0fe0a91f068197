/*
 * Holds one shared SLF4J logger under the WelcomeScreenIconsDownloader name.
 */
package app.ads9;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WelcomeLogger {
    public static final Logger logger = LoggerFactory.getLogger("WelcomeScreenIconsDownloader");
}
