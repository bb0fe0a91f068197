/*
 * A Loader under another name; it declares no members of its own.
 */
package app.api;

import loader.Loader;

public interface AdServiceContract extends Loader {
}
