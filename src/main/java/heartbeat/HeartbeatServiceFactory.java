package heartbeat;

import app.di.ApiServiceProvider;
import app.di.InternalEnvironmentInfoProvider;
import app.compliance.scanner.EnvironmentInfo;
import app.config2.ScreenController;
import app.remoteconfig.AppConfig;
import app.cache.jobs.JobStore;
import request.CacheKey;

/**
 * Builds a new HeartbeatRequest on every get().
 */
public final class HeartbeatServiceFactory implements mc.c {
   public final ApiServiceProvider component;
   public final mc.a_2 sessionProvider;
   public final nc.a_2 clientProvider;
   public final nc.a_2 preferencesProvider;
   public final InternalEnvironmentInfoProvider trackerFactory;
   public final nc.a_2 configProvider;

   public HeartbeatServiceFactory(ApiServiceProvider component, mc.a_2 sessionProvider, nc.a_2 clientProvider, nc.a_2 preferencesProvider, InternalEnvironmentInfoProvider trackerFactory, nc.a_2 configProvider) {
      this.component = component;
      this.sessionProvider = sessionProvider;
      this.clientProvider = clientProvider;
      this.preferencesProvider = preferencesProvider;
      this.trackerFactory = trackerFactory;
      this.configProvider = configProvider;
   }

   @Override
   public Object get() {
      lc.a_2 apiService = mc.b_2.b(this.component);
      // The field names do not describe the casts. sessionProvider yields AppConfig,
      // clientProvider ScreenController, preferencesProvider CacheKey, trackerFactory
      // EnvironmentInfo and configProvider JobStore. The argument order must follow the
      // HeartbeatRequest constructor.
      return new HeartbeatRequest(apiService, (AppConfig)this.sessionProvider.get(), (ScreenController)this.clientProvider.get(), (CacheKey)this.preferencesProvider.get(), (EnvironmentInfo)this.trackerFactory.get(), (JobStore)this.configProvider.get());
   }
}
