package app.billing2;

import app.activity.ServiceProvider;
import components.ApplicationComponent;
import di.Provider2;

public final class ProviderOfService implements Provider2 {
    public final ServiceProvider coreProvider;

    public ProviderOfService(ServiceProvider serviceProvider) {
        this.coreProvider = serviceProvider;
    }

    @Override
    public Object get() {
        // Each call creates a new PurchaseQueue from the application component.
        ApplicationComponent  applicationComponent = this.coreProvider.component.applicationComponent();
        return new PurchaseQueue(applicationComponent);
    }
}
