/*
 * Holds the slf4j logger named WelcomeScreenTimer in a static field.
 */
package app.polling;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WelcomeTimerLogs {
    public static final Logger logger = LoggerFactory.getLogger("WelcomeScreenTimer");
}
