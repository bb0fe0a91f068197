/*
 * CallableMember subtype adding nothing; FunctionGetter and FunctionSetter build on it.
 */
package reflection;

public interface FunctionMember extends CallableMember {
}
