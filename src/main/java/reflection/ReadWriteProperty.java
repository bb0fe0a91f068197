/*
 * BoundProperty whose getSetter returns a FunctionGetter, a two-argument function.
 */
package reflection;

public interface ReadWriteProperty extends BoundProperty, PropertyBase {
    FunctionGetter getSetter();
}
