/*
 * Provider that returns a new AdRuleJsonAdapter on every get() call.
 */
package app.notification;

import javax.inject.Provider;

public final class ProviderFactory implements Provider {

    @Override
    public Object get() {
        return new AdRuleJsonAdapter();
    }

}
