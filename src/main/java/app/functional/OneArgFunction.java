package app.functional;

import app.lazy.support.Descriptor;

public interface OneArgFunction extends Descriptor {
    /**
     * One untyped argument in, untyped result out; callers cast.
     */
    public abstract Object invoke(Object p1);
}
