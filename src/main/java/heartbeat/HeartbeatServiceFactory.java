/*
 * Dagger factory that builds a HeartbeatRequest on each get(). Five dependencies are fetched right
 * away from their providers and cast to the constructor's parameter types. The API service comes
 * through a DoubleCheck wrapper instead, so it is created only when the request first asks for it
 * and is then reused by that request.
 */
package heartbeat;

import app.di.ApiServiceProvider;
import app.di.InternalEnvironmentInfoProvider;
import app.compliance.scanner.EnvironmentInfo;
import app.config2.ScreenController;
import app.remoteconfig.AppConfig;
import app.cache.jobs.PurposeBasis;
import request.CommonQueryParamsProvider;

public final class HeartbeatServiceFactory implements dagger.internal.Factory {
   public final ApiServiceProvider component;
   public final javax.inject.Provider sessionProvider;
   public final javax.inject.Provider clientProvider;
   public final javax.inject.Provider preferencesProvider;
   public final InternalEnvironmentInfoProvider trackerFactory;
   public final javax.inject.Provider configProvider;

   public HeartbeatServiceFactory(ApiServiceProvider component, javax.inject.Provider sessionProvider, javax.inject.Provider clientProvider, javax.inject.Provider preferencesProvider, InternalEnvironmentInfoProvider trackerFactory, javax.inject.Provider configProvider) {
      this.component = component;
      this.sessionProvider = sessionProvider;
      this.clientProvider = clientProvider;
      this.preferencesProvider = preferencesProvider;
      this.trackerFactory = trackerFactory;
      this.configProvider = configProvider;
   }

   @Override
   public Object get() {
      // A new wrapper is made on each get(), so requests built by this factory keep separate
      // memoized services. Swapping the argument order below would break the casts at runtime, not
      // at compile time.
      javax.inject.Provider apiService = dagger.internal.DoubleCheck.provider(this.component);
      // The field names do not describe the casts. sessionProvider yields AppConfig,
      // clientProvider ScreenController, preferencesProvider CommonQueryParamsProvider, trackerFactory
      // EnvironmentInfo and configProvider JobStore. The argument order must follow the
      // HeartbeatRequest constructor.
      return new HeartbeatRequest(apiService, (AppConfig)this.sessionProvider.get(), (ScreenController)this.clientProvider.get(), (CommonQueryParamsProvider)this.preferencesProvider.get(), (EnvironmentInfo)this.trackerFactory.get(), (PurposeBasis)this.configProvider.get());
   }
}
