/*
 * Kotlin Function3 whose three-argument invoke is redeclared over plain Objects.
 */
package app.functional;

import kotlin.Function;

public interface ThreeArgFunction extends kotlin.jvm.functions.Function3 {
    public abstract Object invoke(Object p1, Object p2, Object p3);

}
