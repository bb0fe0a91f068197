/*
 * Wraps a map of parameters passed to Listener callbacks.
 */
package app.async;

import java.util.Map;

public final class Params {
    public final Object params;

    public Params(Map params) {
        this.params = params;
    }
}
