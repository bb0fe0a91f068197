/*
 * Marker interface extending Loader that adds no members of its own.
 */
package app.calrivo;

import loader.Loader;

public interface OptionsProvider extends Loader {
}
