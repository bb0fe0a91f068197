/*
 * Kotlin Function4 whose four-argument invoke is redeclared over plain Objects.
 */
package app.functional;

import kotlin.Function;

public interface FourArgFunction extends kotlin.jvm.functions.Function4 {
    public abstract Object invoke(Object p1, Object p2, Object p3, Object p4);

}
