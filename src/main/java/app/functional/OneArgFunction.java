/*
 * Kotlin Function1 whose one-argument invoke is redeclared over plain Objects.
 */
package app.functional;

import kotlin.Function;

public interface OneArgFunction extends kotlin.jvm.functions.Function1 {
    public abstract Object invoke(Object p1);
}
