package app.functional;

import kotlin.Function;

public interface NoArgFunction extends Function {
    /**
     * Untyped single entry point; callers cast the result themselves.
     */
    public abstract Object invoke();
}
