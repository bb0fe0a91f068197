/*
 * Property read through a given receiver, exposing value, delegate and getter.
 */
package reflection;

import app.functional.OneArgFunction;

public interface BoundProperty extends PropertyBase, OneArgFunction {
    Object get(Object obj);

    Object getDelegate(Object obj);

    PropertyAccessor getGetter();
}
