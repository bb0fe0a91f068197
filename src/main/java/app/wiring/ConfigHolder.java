package app.wiring;

import app.activity.ServiceProvider;
import mc.d_2;

public final class ConfigHolder {

    /**
     * Both fields are null until assigned and may be reassigned.
     */
    public ServiceProvider settings;
    public d_2 store;
}
