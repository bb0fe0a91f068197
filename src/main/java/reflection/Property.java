/*
 * Receiver-free property: reads its value, delegate and getter with no arguments.
 */
package reflection;

import app.functional.NoArgFunction;

public interface Property extends PropertyBase, NoArgFunction {
    Object get();

    Object getDelegate();

    PropertyGetter getGetter();
}
