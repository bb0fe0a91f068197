/*
 * Kotlin Function6 whose six-argument invoke is redeclared over plain Objects.
 */
package app.functional;

import kotlin.Function;

public interface SixArgFunction extends kotlin.jvm.functions.Function6 {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6);
}
