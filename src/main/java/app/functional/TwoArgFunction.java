package app.functional;

import app.lazy.support.Descriptor;

public interface TwoArgFunction extends Descriptor {
    /**
     * Two untyped arguments in, untyped result out; callers cast.
     */
    public abstract Object invoke(Object p1, Object p2);

}
