/*
 * Holds one shared SyntheticConstructorHolder instance, built with null, for the dependency wiring
 * code.
 */
package app.showcase;

public abstract class ShowCaseModule {
    public static final SyntheticConstructorHolder factory = new SyntheticConstructorHolder(null);
}
