/*
 * Builds a new PurchaseQueue on each get() from the application component reached through the
 * injected ServiceProvider.
 */
package app.billing2;

import app.activity.ServiceProvider;
import components.ApplicationComponent;
import javax.inject.Provider;

public final class ProviderOfService implements Provider {
    public final ServiceProvider coreProvider;

    public ProviderOfService(ServiceProvider serviceProvider) {
        this.coreProvider = serviceProvider;
    }

    @Override
    public Object get() {
        // Reads the component field directly rather than calling get().
        ApplicationComponent  applicationComponent = this.coreProvider.component.applicationComponent();
        return new PurchaseQueue(applicationComponent);
    }
}
