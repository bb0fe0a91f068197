/*
 * Kotlin Function5 whose five-argument invoke is redeclared over plain Objects.
 */
package app.functional;

import kotlin.Function;

public interface FiveArgFunction extends kotlin.jvm.functions.Function5 {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5);
}
