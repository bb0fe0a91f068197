/*
 * Adds nothing to Loader. LazyServiceInvoker loads its one expected implementation by this type.
 */
package app.services;

import loader.Loader;

public interface ComponentLoader extends Loader {
}
