package app.notch;

import app.activity.ServiceProvider;

import app.compliance.scanner.ModuleInterface;
import app.component.AppComponentImpl;

import javax.inject.Provider;

/**
 * Each get() builds a new NotchRectsProvider from the wrapped component's module interface;
 * nothing is cached.
 */
public final class ComponentProvider implements Provider {
    public final ServiceProvider component;

    public ComponentProvider(ServiceProvider serviceProvider) {
        this.component = serviceProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The component is the app's AppComponentImpl, whose core part holds the module interface.
        ModuleInterface settings = ((AppComponentImpl) this.component.component).moduleInterface();
        return new NotchRectsProvider(settings);
    }
}
