package app.player.event;

import eventtype.SetupEvent;

// Maps SetupEvent ordinals to the case labels used by ReadyEventParser.
public abstract class StateEventSwitch {
    /**
     * Indexed by SetupEvent ordinal. Ordinals left at 0, including ordinal 0 itself, fall to the
     * default branch.
     */
    public static final int[] $SwitchMap$eventtype$SetupEvent = new int[SetupEvent.values().length];

    static {
        try {
            $SwitchMap$eventtype$SetupEvent[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$eventtype$SetupEvent[2] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
