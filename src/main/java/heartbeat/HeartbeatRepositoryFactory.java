package heartbeat;

import Rc.F_2;

/**
 * A new HeartbeatRepository is built on every get(). The preferences handle comes from the module,
 * the dispatcher from the provider.
 */
public final class HeartbeatRepositoryFactory implements mc.c {
   public final mc.a_2 module;
   public final nc.a_2 dependencyProvider;

   public HeartbeatRepositoryFactory(mc.a_2 holder, nc.a_2 provider) {
      this.module = holder;
      this.dependencyProvider = provider;
   }

   @Override
   public Object get() {
      lc.a_2 preferences = mc.b_2.b(this.module);
      F_2 dispatcher = (F_2)this.dependencyProvider.get();
      return new HeartbeatRepository(dispatcher, preferences);
   }
}
