/*
 * A Loader fixed to Android Context, adding no members of its own.
 */
package app.events;

import loader.Loader;

public interface AdEventListener extends Loader<android.content.Context> {

}
