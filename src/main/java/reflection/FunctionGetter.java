/*
 * FunctionMember that is also a two-argument Function2, adding no members.
 */
package reflection;

public interface FunctionGetter extends FunctionMember, kotlin.jvm.functions.Function2 {
}
