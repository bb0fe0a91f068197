package app.url;

import di.Provider2;

/**
 * Holds no state. Every get() returns a fresh UrlParamsBuilder, never a shared one.
 */
public final class Factory implements Provider2 {

    @Override
    public Object get() {
        return new UrlParamsBuilder();
    }
}
