package app.functional;

import kotlin.Function;

public interface TwoArgFunction extends Function {
    /**
     * Two untyped arguments in, untyped result out; callers cast.
     */
    public abstract Object invoke(Object p1, Object p2);

}
