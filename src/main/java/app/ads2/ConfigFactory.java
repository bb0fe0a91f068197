package app.ads2;

import app.billing.BillingDelegate;
import app.interstitial.ActivityComponent;
import app.videogallery.PlaylistRepository;
import kotlinx.coroutines.CoroutineScope;

/**
 * Provides the video gallery's interstitial controller: its scope, the activity's side banner
 * interstitial and its fallback ad (the inventory's dream bubble), the app's billing and the
 * playlist repository, a new controller on each get().
 */
public final class ConfigFactory implements javax.inject.Provider<InterstitialController> {
    public final javax.inject.Provider scopeProvider;
    public final javax.inject.Provider interstitialProvider;
    public final javax.inject.Provider fallbackProvider;
    public final javax.inject.Provider repositoryProvider;

    public ConfigFactory(javax.inject.Provider scopeProvider, javax.inject.Provider interstitialProvider,
                         javax.inject.Provider fallbackProvider, javax.inject.Provider repositoryProvider) {
        this.scopeProvider = scopeProvider;
        this.interstitialProvider = interstitialProvider;
        this.fallbackProvider = fallbackProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public InterstitialController get() {
        return new InterstitialController((CoroutineScope) scopeProvider.get(),
                (ActivityComponent) interstitialProvider.get(), (ActivityComponent) fallbackProvider.get(),
                BillingDelegate.INSTANCE, (PlaylistRepository) repositoryProvider.get());
    }
}
