package markers;

/** Marks a Java type that stands for a Kotlin read-only collection type. */
public interface MappedMarker {
}
