/*
 * Factory contract for building the dispatch object that links a ViewHost with a ViewTarget.
 * DEFAULT is a shared instance that builds ViewAdapter.
 */
package app.compat.ui;

import app.bridge.ViewTarget;

public interface ViewAdapterFactory {
    public static final DefaultViewAdapterFactory DEFAULT = new DefaultViewAdapterFactory();

    Transition2 create(ViewHost viewHost, ViewTarget viewTarget);
}
