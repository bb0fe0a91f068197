/*
 * MemberEntity callable with one argument; BoundProperty returns it as its getter.
 */
package reflection;

import app.functional.OneArgFunction;

public interface PropertyAccessor extends MemberEntity, OneArgFunction {
}
