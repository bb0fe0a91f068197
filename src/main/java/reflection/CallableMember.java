package reflection;

import app.lazy.support.Descriptor;

/**
 * Callable2 plus Descriptor, adding external, infix, inline and operator flags.
 */
public interface CallableMember extends Callable2, Descriptor {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override // reflection.Callable2
    boolean isSuspend();
}
