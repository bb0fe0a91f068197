/*
 * Property that also exposes a FunctionSetter for writing its value.
 */
package reflection;

public interface MutableProperty extends Property, PropertyBase {
    FunctionSetter getSetter();
}
