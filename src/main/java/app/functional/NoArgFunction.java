/*
 * Kotlin Function0 whose no-argument invoke is redeclared returning a plain Object.
 */
package app.functional;

import kotlin.Function;

public interface NoArgFunction extends kotlin.jvm.functions.Function0 {
    public abstract Object invoke();
}
