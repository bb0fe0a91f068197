/*
 * Marker combining Named and Annotated; it adds no members of its own.
 */
package reflection;

public interface Classifiable extends Named, Annotated {
}
