package app.connect;

/**
 * Base type of the app's static registries (see app.settings.SharedRegistry).
 */
public abstract class RegistryBase {
}
