/*
 * FunctionMember that can also be applied as a one-argument function.
 */
package reflection;

import app.functional.OneArgFunction;

public interface FunctionSetter extends FunctionMember, OneArgFunction {
}
