package app.lifecycle;

import app.logging.Logger2;
import app.logging.LoggerFactory;

public abstract class AppStateConstants {
   /**
    * One shared logger for app state metadata, created when the class loads.
    */
   public static final Logger2 APP_STATE_METADATA = LoggerFactory.getLogger("AppStateMetadata");
}
