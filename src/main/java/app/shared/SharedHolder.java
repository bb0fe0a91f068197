/*
 * Holds one SingletonInstanceProvider, created when the class loads and shared through a static
 * field.
 */
package app.shared;

public abstract class SharedHolder {
    public static final SingletonInstanceProvider sharedInstance = new SingletonInstanceProvider();
}
