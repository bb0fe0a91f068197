package markers;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Marks a Java type that Kotlin maps to one of its read-only collection types.
 */
public interface MappedMarker extends KMappedMarker {
}
