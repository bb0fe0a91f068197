/*
 * Holds one shared ResultCallbacksFactory instance for the dependency wiring code.
 */
package app.uid2;

public abstract class ResultModule {
    public static final ResultCallbacksFactory factory = new ResultCallbacksFactory();
}
