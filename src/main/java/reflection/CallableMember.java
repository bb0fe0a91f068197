package reflection;

import kotlin.Function;

/**
 * Callable2 plus Function, adding external, infix, inline and operator flags.
 */
public interface CallableMember extends Callable2, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override // reflection.Callable2
    boolean isSuspend();
}
