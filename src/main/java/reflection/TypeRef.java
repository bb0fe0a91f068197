/*
 * Annotated marker; Callable2.getReturnType returns it, and it declares nothing else.
 */
package reflection;

public interface TypeRef extends Annotated {
}
