package app.player.event;

import eventtype.DisplayEvent;

// Maps DisplayEvent ordinals to the case labels used by LevelEventParser.
public abstract class LevelEventSwitch {
    /**
     * Ordinals 0 and 1 map to labels 1 and 2. Later ordinals stay 0 and go to the default branch.
     */
    public static final int[] $SwitchMap$eventtype$DisplayEvent = new int[DisplayEvent.values().length];

    static {
        try {
            $SwitchMap$eventtype$DisplayEvent[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$eventtype$DisplayEvent[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
