/*
 * Provider that returns a new InteractorImpl on every get().
 */
package app.billing2;

import javax.inject.Provider;

public final class InteractorProvider implements Provider {
    @Override
    public Object get() {
        return new InteractorImpl();
    }
}
