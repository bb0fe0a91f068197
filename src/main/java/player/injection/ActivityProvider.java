/*
 * The field names do not match what the fields supply, so go by the casts. For example,
 * appContextProvider yields AppConfig, imageLoaderProvider yields SessionProvider, networkProvider
 * yields the main CoroutineDispatcher and loggerProvider yields the AdProvider. Reordering the
 * assignments or swapping constructor arguments breaks only at runtime.
 */
package player.injection;

import kotlinx.coroutines.CoroutineDispatcher;

import player.injection.SplashAd;
import i9.AdProvider;
import app.connectivity2.ConnectivityObserver;
import app.remoteconfig.AppConfig;
import app.session2.SessionProvider;
import app.activity.ServiceProvider;
import javax.inject.Provider;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;



/**
 * Each get() builds a new SplashAd and fills its fields from the injected providers.
 */
public final class ActivityProvider implements dagger.internal.Factory {
   public final javax.inject.Provider activityProvider;
   public final Provider appContextProvider;
   public final Provider lifecycleProvider;
   public final Provider analyticsProvider;
   public final Provider settingsProvider;
   public final Provider networkProvider;
   public final Provider lifecycleOwnerProvider;
   public final Provider imageLoaderProvider;
   public final Provider eventProvider;
   public final javax.inject.Provider loggerProvider;

   public ActivityProvider(javax.inject.Provider activityProvider, Provider appContextProvider, Provider lifecycleProvider, Provider analyticsProvider, Provider settingsProvider, Provider networkProvider, Provider lifecycleOwnerProvider, Provider imageLoaderProvider, Provider eventProvider, javax.inject.Provider loggerProvider) {
      this.activityProvider = activityProvider;
      this.appContextProvider = appContextProvider;
      this.lifecycleProvider = lifecycleProvider;
      this.analyticsProvider = analyticsProvider;
      this.settingsProvider = settingsProvider;
      this.networkProvider = networkProvider;
      this.lifecycleOwnerProvider = lifecycleOwnerProvider;
      this.imageLoaderProvider = imageLoaderProvider;
      this.eventProvider = eventProvider;
      this.loggerProvider = loggerProvider;
   }

   @Override
   public Object get() {
      SplashAd splashAd = new SplashAd();
      splashAd.activity = (Activity)this.activityProvider.get();
      splashAd.environmentInfo = (AppConfig)this.appContextProvider.get();
      this.lifecycleProvider.get();
      // These two sources are not called through get(). Each is cast to ServiceProvider, and its
      // component is asked for a scope: the default scope from one and the main scope from the
      // other.
      splashAd.defaultScope = ((ServiceProvider) this.analyticsProvider).component.defaultScope();
      splashAd.mainScope = ((ServiceProvider) this.settingsProvider).component.mainScope();
      splashAd.mainDispatcher = (CoroutineDispatcher)this.networkProvider.get();
      splashAd.lifecycle = (Lifecycle)this.lifecycleOwnerProvider.get();
      splashAd.session = (SessionProvider)this.imageLoaderProvider.get();
      splashAd.connectivityObserver = (ConnectivityObserver)this.eventProvider.get();
      // The ad provider goes through setAdUnit rather than a direct field write. It is the last
      // step, so it runs with every other field already filled.
      splashAd.setAdUnit((AdProvider)this.loggerProvider.get());
      return splashAd;
   }
}
