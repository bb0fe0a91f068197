/*
 * A Loader with one extra boolean query, canGoBack.
 */
package ui.callbacks;

import loader.Loader;

public interface Dismissable extends Loader {
    boolean canGoBack();
}
