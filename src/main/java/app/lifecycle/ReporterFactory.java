/*
 * Provider that builds a new PerformanceTracker2 on every get call. Each call takes a fresh value
 * from each of its five providers and casts it to the type the constructor expects. It then passes
 * the five in this order: analytics, app config, environment info, JSON parser, coroutine scope.
 */
package app.lifecycle;

import app.analytics.Analytics;
import app.compliance.scanner.EnvironmentInfo;
import kotlinx.coroutines.CoroutineScope;
import app.di.InternalEnvironmentInfoProvider;
import app.di.ScopedDispatcherProviderA;
import app.network2.JsonParser;

import javax.inject.Provider;

import app.remoteconfig.AppConfig;

public final class ReporterFactory implements javax.inject.Provider {
   public final Provider analyticsProvider;
   public final Provider appConfigProvider;
   public final InternalEnvironmentInfoProvider environmentInfoProvider;
   public final javax.inject.Provider jsonParserProvider;
   public final ScopedDispatcherProviderA scopeProvider;

   /**
    * Only stores the providers; nothing is resolved until get, so construction never touches the
    * dependencies.
    */
   public ReporterFactory(Provider analyticsProvider, Provider appConfigProvider, InternalEnvironmentInfoProvider environmentInfoProvider, javax.inject.Provider jsonParserProvider, ScopedDispatcherProviderA scopeProvider) {
      this.analyticsProvider = analyticsProvider;
      this.appConfigProvider = appConfigProvider;
      this.environmentInfoProvider = environmentInfoProvider;
      this.jsonParserProvider = jsonParserProvider;
      this.scopeProvider = scopeProvider;
   }

   @Override
   public Object get() {
      // The providers are raw types, so each result is cast; a provider that returns another type
      // makes get throw ClassCastException.
      Analytics analytics = (Analytics)this.analyticsProvider.get();
      AppConfig appConfig = (AppConfig)this.appConfigProvider.get();
      EnvironmentInfo environmentInfo = (EnvironmentInfo)this.environmentInfoProvider.get();
      JsonParser jsonParser = (JsonParser)this.jsonParserProvider.get();
      CoroutineScope scope = (CoroutineScope)this.scopeProvider.get();
      return new PerformanceTracker2(analytics, appConfig, environmentInfo, jsonParser, scope);
   }
}
