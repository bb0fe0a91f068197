/*
 * Dagger factory that assembles a HeartbeatManager from a session provider, a UID manager, a
 * request, a repository and a dispatcher provider that is resolved lazily. The request and
 * repository come from calling the sibling factories' get() directly, so each manager receives its
 * own new HeartbeatRequest and HeartbeatRepository.
 */
package heartbeat;

import app.di.ScopedDispatcherProviderA;
import app.session2.SessionProvider;
import app.uid.UidManager;

public final class HeartbeatViewModelFactory implements dagger.internal.Factory {
   public final javax.inject.Provider repositoryProvider;
   public final javax.inject.Provider eventProvider;
   public final HeartbeatServiceFactory heartbeatFactory;
   public final HeartbeatRepositoryFactory sessionFactory;
   public final ScopedDispatcherProviderA moduleHolder;

   public HeartbeatViewModelFactory(javax.inject.Provider repositoryProvider, javax.inject.Provider eventProvider, HeartbeatServiceFactory heartbeatFactory, HeartbeatRepositoryFactory sessionFactory, ScopedDispatcherProviderA moduleHolder) {
      this.repositoryProvider = repositoryProvider;
      this.eventProvider = eventProvider;
      this.heartbeatFactory = heartbeatFactory;
      this.sessionFactory = sessionFactory;
      this.moduleHolder = moduleHolder;
   }

   @Override
   public Object get() {
      SessionProvider sessionProvider = (SessionProvider)this.repositoryProvider.get();
      UidManager uidManager = (UidManager)this.eventProvider.get();
      // Both casts rely on these factories returning exactly HeartbeatRequest and
      // HeartbeatRepository. Changing either factory's return type fails here at runtime.
      HeartbeatRequest request = (HeartbeatRequest)this.heartbeatFactory.get();
      HeartbeatRepository repository = (HeartbeatRepository)this.sessionFactory.get();
      javax.inject.Provider dispatcherProvider = dagger.internal.DoubleCheck.provider(this.moduleHolder);
      return new HeartbeatManager(sessionProvider, uidManager, request, repository, dispatcherProvider);
   }
}
