/*
 * Mutable pair of providers; both fields stay null until assigned.
 */
package app.wiring;

import app.activity.ServiceProvider;
import javax.inject.Provider;

public final class ConfigHolder {

    public ServiceProvider settings;
    public Provider store;
}
