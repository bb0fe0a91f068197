package app.lanvitec;

import app.logging.Logger2;
import app.logging.LoggerFactory;

public abstract class LanviTecKeys {
    /**
     * A shared logger tagged "LanviTecWSCInstall", created once when the class loads.
     */
    public static final Logger2 lanviTecWscInstall = LoggerFactory.create("LanviTecWSCInstall");
}
