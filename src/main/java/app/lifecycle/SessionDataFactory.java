/*
 * Provider that builds a new AppStateTracker on every get call, using the current values of its
 * injected environment-info and coroutine-scope providers.
 */
package app.lifecycle;

import app.di.InternalEnvironmentInfoProvider;
import app.di.ScopedDispatcherProviderA;
import app.compliance.scanner.EnvironmentInfo;
import kotlinx.coroutines.CoroutineScope;
import javax.inject.Provider;

public final class SessionDataFactory implements Provider {
   public final ScopedDispatcherProviderA scopeProvider;
   public final InternalEnvironmentInfoProvider environmentInfoProvider;

   public SessionDataFactory(InternalEnvironmentInfoProvider environmentInfoProvider, ScopedDispatcherProviderA scopeProvider) {
      this.environmentInfoProvider = environmentInfoProvider;
      this.scopeProvider = scopeProvider;
   }

   @Override
   public Object get() {
      // Environment info is fetched before the scope; either cast throws ClassCastException if its
      // provider returns another type.
      EnvironmentInfo environmentInfo = (EnvironmentInfo)this.environmentInfoProvider.get();
      CoroutineScope scope = (CoroutineScope)this.scopeProvider.get();
      return new AppStateTracker(environmentInfo, scope);
   }
}
