package app.lanvitec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LanviTecKeys {
    /**
     * A shared logger tagged "LanviTecWSCInstall", created once when the class loads.
     */
    public static final Logger lanviTecWscInstall = LoggerFactory.getLogger("LanviTecWSCInstall");
}
