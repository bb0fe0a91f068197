package app.functional;

import app.lazy.support.Descriptor;

/**
 * Marker only; declares nothing beyond Descriptor.
 */
public interface SuspendMarker extends Descriptor {

}
