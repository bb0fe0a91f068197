/*
 * Holds one static ProviderFactory, which AppComponentProvider uses to obtain adapters.
 */
package app.notification;

 public abstract class ServiceLocator {

    public static final ProviderFactory backendFactory = new ProviderFactory();

}
