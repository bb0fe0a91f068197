package app.registry;

import app.bridge.MultiAdapter;

/**
 * Told when the registry's target (the adapter the controls drive) changes.
 */
public interface RegistryListener {
    void onTargetChanged(MultiAdapter target);
}
