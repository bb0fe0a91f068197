/*
 * Default factory that wraps a host and a target in a new ViewAdapter on each create call.
 */
package app.compat.ui;

import app.bridge.ViewTarget;

public final class DefaultViewAdapterFactory implements ViewAdapterFactory {
    @Override
    public final Transition2 create(ViewHost viewHost, ViewTarget viewTarget) {
        return new ViewAdapter(viewHost, viewTarget);
    }
}
