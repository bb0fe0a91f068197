/*
 * Holds a shared SLF4J logger named FelisInitProvider.
 */
package app.services2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FelisInitTag {
    public static final Logger logger = LoggerFactory.getLogger("FelisInitProvider");
}
