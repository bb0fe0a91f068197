package app.functional;

import app.lazy.support.Descriptor;

public interface SixArgFunction extends Descriptor {
    /**
     * Six untyped arguments in, untyped result out; callers cast.
     */
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6);
}
