package app.notification;

import di.Provider2;

/**
 * Unscoped provider: every get() returns a fresh AdRuleJsonAdapter and nothing is cached.
 */
public final class ProviderFactory implements Provider2 {

    @Override
    public Object get() {
        return new AdRuleJsonAdapter();
    }

}
