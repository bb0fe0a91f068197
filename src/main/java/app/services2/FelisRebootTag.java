package app.services2;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * Holds the shared logger under the "FelisRebootReceiver" tag.
 */
public abstract class FelisRebootTag {
    public static final Logger2 logger = LoggerFactory.getLogger("FelisRebootReceiver");
}
