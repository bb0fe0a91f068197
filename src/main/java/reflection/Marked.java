/*
 * Marker over Annotated that declares no members of its own.
 */
package reflection;

public interface Marked extends Annotated {
}
