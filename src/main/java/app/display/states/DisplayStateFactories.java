/*
 * Shared provider instances; each provider field points to one of the two factories, so both names
 * return holders from the same factory.
 */
package app.display.states;

public abstract class DisplayStateFactories {
    public static final AtomicFlagFactory showFactory = new AtomicFlagFactory();
    public static final HiddenStateFactory hideFactory = new HiddenStateFactory();
    public static final AtomicFlagFactory componentRunningControllerProvider = showFactory;
    public static final HiddenStateFactory displayStateControllerProvider = hideFactory;
}
