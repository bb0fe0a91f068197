/*
 * MemberEntity callable with no arguments; Property returns it as its getter.
 */
package reflection;

import app.functional.NoArgFunction;

public interface PropertyGetter extends MemberEntity, NoArgFunction {
}
