package app.services4;

import ads.core.lifecycle.AdLifecycleController;
import app.interstitial.ScreenProvider;
import javax.inject.Provider;

/**
 * A full-screen controller that a service loader provides (the rewarded clip's, the game's
 * interstitial), with its fields filled by ScreenProvider as it fills the interstitial it builds itself.
 */
public final class ServiceLoadedControllerProvider implements dagger.internal.Factory {
    public final Provider controllerProvider;
    public final ScreenProvider screenProvider;

    public ServiceLoadedControllerProvider(Provider controllerProvider, ScreenProvider screenProvider) {
        this.controllerProvider = controllerProvider;
        this.screenProvider = screenProvider;
    }

    @Override
    public Object get() {
        // None loaded: nothing to fill.
        AdLifecycleController instance = (AdLifecycleController) controllerProvider.get();
        return instance == null ? null : screenProvider.fill(instance);
    }
}
