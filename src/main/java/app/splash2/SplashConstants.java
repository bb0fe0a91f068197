/*
 * Shared slf4j logger named "Splash", read by the splash player coroutines.
 */
package app.splash2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SplashConstants {
    public static final Logger logger = LoggerFactory.getLogger("Splash");
}
