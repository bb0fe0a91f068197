package reflection;

import app.functional.TwoArgFunction;

/**
 * FunctionMember that is also usable as a two-argument function.
 */
public interface FunctionGetter extends FunctionMember, TwoArgFunction {
}
