package app.continuation;

import loader.Loader;

/**
 * Marker type: declares nothing beyond what Loader already requires.
 */
public interface ContinuationMarker extends Loader {
}
