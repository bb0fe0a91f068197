package app.services2;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * Holds the shared logger under the "FelisInitProvider" tag.
 */
public abstract class FelisInitTag {
    public static final Logger2 logger = LoggerFactory.getLogger("FelisInitProvider");
}
