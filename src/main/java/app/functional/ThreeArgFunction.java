package app.functional;

import app.lazy.support.Descriptor;

public interface ThreeArgFunction extends Descriptor {
    /**
     * Three untyped arguments in, untyped result out; callers cast.
     */
    public abstract Object invoke(Object p1, Object p2, Object p3);

}
