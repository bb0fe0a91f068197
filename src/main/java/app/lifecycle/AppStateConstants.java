/*
 * Holds the shared SLF4J logger named AppStateMetadata.
 */
package app.lifecycle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AppStateConstants {
   public static final Logger APP_STATE_METADATA = LoggerFactory.getLogger("AppStateMetadata");
}
