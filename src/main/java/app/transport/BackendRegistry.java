/*
 * Looks up transport backends by name. The first request for a name asks factories for a
 * CctBackendFactory and builds the backend from the stored context, both clocks and the name. The
 * backend is then cached, so later calls return the same instance.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.gms.internal.atv_ads_framework.s0_2;

import java.util.HashMap;

public final class BackendRegistry {

  public final HashMap backends;
  public final s0_2 factories;
  public final BackendDependencies dependencies;

  public BackendRegistry(Context context, BackendDependencies dependencies) {
    s0_2 factories = new s0_2(context, 29);
    HashMap backends = new HashMap();
    this.factories = factories;
    this.backends = backends;
    this.dependencies = dependencies;
  }

  /**
   * Synchronized so that two concurrent first requests for one name cannot both create and store a
   * backend.
   */
  public final synchronized TransportBackend getBackend(String backendName) {
    if (backends.containsKey(backendName)) {
      return (TransportBackend) backends.get(backendName);
    }
    CctBackendFactory factory = factories.h(backendName);
    // Unknown names return null and are not cached, so every later call for them repeats the
    // factory lookup.
    if (factory == null) {
      return null;
    }
    BackendDependencies dependencies = this.dependencies;
    TransportBackend backend =
        factory.create(
            CreationContext.create(
                dependencies.context,
                dependencies.wallClock,
                dependencies.monotonicClock,
                backendName));
    backends.put(backendName, backend);
    return backend;
  }
}
