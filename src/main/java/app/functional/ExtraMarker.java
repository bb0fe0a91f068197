package app.functional;

import kotlin.Function;

/**
 * Marker only; declares nothing beyond Function.
 */
public interface ExtraMarker extends Function {

}
