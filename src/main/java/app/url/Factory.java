/*
 * Provider that builds a fresh UrlParamsBuilder on each get, keeping no state between calls.
 */
package app.url;

import javax.inject.Provider;

public final class Factory implements Provider {

    @Override
    public Object get() {
        return new UrlParamsBuilder();
    }
}
