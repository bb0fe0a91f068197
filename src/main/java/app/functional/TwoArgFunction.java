/*
 * Kotlin Function2 typed Object to Object, its invoke redeclared over plain Objects.
 */
package app.functional;

import kotlin.Function;

public interface TwoArgFunction extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    public abstract Object invoke(Object p1, Object p2);

}
