package player.injection;

import Rc.F_2;

import player.injection.SplashAd;
import i9.AdProvider;
import app.connectivity2.ConnectivityObserver;
import app.remoteconfig.AppConfig;
import app.session2.SessionProvider;
import welcome.ContextProvider;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import mc.d_2;

/**
 * Each get() builds a new SplashAdImpl and fills its fields from the injected providers.
 */
public final class ActivityProvider implements mc.c {
   public final nc.a_2 activityProvider;
   public final ContextProvider appContextProvider;
   public final ContextProvider lifecycleProvider;
   public final ContextProvider analyticsProvider;
   public final ContextProvider settingsProvider;
   public final ContextProvider networkProvider;
   public final d_2 lifecycleOwnerProvider;
   public final ContextProvider imageLoaderProvider;
   public final ContextProvider eventProvider;
   public final nc.a_2 loggerProvider;

   public ActivityProvider(nc.a_2 activityProvider, ContextProvider appContextProvider, ContextProvider lifecycleProvider, ContextProvider analyticsProvider, ContextProvider settingsProvider, ContextProvider networkProvider, d_2 lifecycleOwnerProvider, ContextProvider imageLoaderProvider, ContextProvider eventProvider, nc.a_2 loggerProvider) {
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
      // The field names do not match what each provider yields: appContextProvider gives
      // AppConfig, networkProvider the dispatcher. Every cast must match the provider's real
      // output, or get() throws ClassCastException.
      SplashAd splashAd = new SplashAdImpl();
      splashAd.activity = (Activity)this.activityProvider.get();
      splashAd.appConfig = (AppConfig)this.appContextProvider.get();
      // The result is discarded, but the call still runs this provider's get() on every build.
      this.lifecycleProvider.get();
      // Both scopes come from the providers' component rather than from get().
      splashAd.defaultScope = this.analyticsProvider.component.defaultScope();
      splashAd.mainScope = this.settingsProvider.component.mainScope();
      splashAd.mainDispatcher = (F_2)this.networkProvider.get();
      splashAd.lifecycle = (Lifecycle)this.lifecycleOwnerProvider.a;
      splashAd.session = (SessionProvider)this.imageLoaderProvider.get();
      splashAd.connectivityObserver = (ConnectivityObserver)this.eventProvider.get();
      splashAd.adUnit = (AdProvider)this.loggerProvider.get();
      return splashAd;
   }
}
