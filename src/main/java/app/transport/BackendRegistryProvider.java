/*
 * Builds a new BackendRegistry on every get call, taking a Context from contextHolder and a fresh
 * BackendDependencies from dependenciesProvider, so separate registries never share a backend
 * cache.
 */
package app.transport;

import android.content.Context;


import javax.inject.Provider;

public final class BackendRegistryProvider implements Provider {
  public final BackendDependenciesProvider dependenciesProvider;
  public final Provider contextHolder;

  public BackendRegistryProvider(
      Provider contextHolder, BackendDependenciesProvider dependenciesProvider) {
    this.contextHolder = contextHolder;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Object get() {
    return new BackendRegistry(
        (Context) contextHolder.get(), (BackendDependencies) dependenciesProvider.get());
  }
}
