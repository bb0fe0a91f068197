/*
 * Dagger factory that builds a HeartbeatRepository from a coroutine dispatcher and a lazily
 * created value from the module provider. Each get() makes a new DoubleCheck wrapper, so that
 * value is built at most once per repository, on first use.
 */
package heartbeat;

import kotlinx.coroutines.CoroutineDispatcher;

public final class HeartbeatRepositoryFactory implements dagger.internal.Factory {
   public final javax.inject.Provider module;
   public final javax.inject.Provider dependencyProvider;

   public HeartbeatRepositoryFactory(javax.inject.Provider holder, javax.inject.Provider provider) {
      this.module = holder;
      this.dependencyProvider = provider;
   }

   @Override
   public Object get() {
      javax.inject.Provider preferences = dagger.internal.DoubleCheck.provider(this.module);
      CoroutineDispatcher dispatcher = (CoroutineDispatcher)this.dependencyProvider.get();
      return new HeartbeatRepository(dispatcher, preferences);
   }
}
