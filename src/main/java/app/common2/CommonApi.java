/*
 * Another Loader marker interface that declares no members of its own.
 */
package app.common2;

import loader.Loader;

public interface CommonApi extends Loader {
}
