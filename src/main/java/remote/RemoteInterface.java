package remote;

/**
 * Type of the app's binder-backed remote service proxies (see BinderProxy).
 */
public interface RemoteInterface {
}
