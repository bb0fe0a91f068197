/*
 * Holds a shared SLF4J logger named FelisRebootReceiver.
 */
package app.services2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FelisRebootTag {
    public static final Logger logger = LoggerFactory.getLogger("FelisRebootReceiver");
}
