/*
 * Describes something callable: invoke it positionally or by a parameter map, and read its name,
 * parameters, types, visibility and modifiers.
 */
package reflection;

import java.util.List;
import java.util.Map;

public interface Callable2 extends Annotated {
    Object call(Object... objArr);

    Object callBy(Map map);

    String getName();

    List getParameters();

    TypeRef getReturnType();

    List getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
