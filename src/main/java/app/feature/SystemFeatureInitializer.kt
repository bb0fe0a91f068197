/*
 * Implements Loader for Unit with a load() that does nothing.
 */
package app.feature

import loader.Loader

public class SystemFeatureInitializer : Loader<Unit> {

    override fun load(arg: Unit) {
    }
}
