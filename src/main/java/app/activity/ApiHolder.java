package app.activity;

import app.gallery.ServiceModule;
import app.json.io.ApiHelpers;
import app.storage2.Tracker2;
import scene.SceneLauncher;

/**
 * Supplies the service held by the lazily created service module.
 */
public abstract class ApiHolder implements dagger.internal.Factory {

    /**
     * Resolves the module's value on each call. The null check throws when the gateway yields
     * null, and the casts throw when a value has another type.
     */
    public static Tracker2 provideService() {
        var gatewayManager = (ServiceModule) SceneLauncher.INSTANCE.getComponent().getValue();
        var service = (Tracker2) gatewayManager.gateway.get();
        ApiHelpers.checkNotNullFromProvides(service);
        return service;
    }

    /** The same tracker, under the name the gallery's player and cinema screens ask for it. */
    public static Tracker2 provideTracker() {
        return provideService();
    }
}
