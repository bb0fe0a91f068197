package app.functional;

import app.lazy.support.Descriptor;

public interface NoArgFunction extends Descriptor {
    /**
     * Untyped single entry point; callers cast the result themselves.
     */
    public abstract Object invoke();
}
