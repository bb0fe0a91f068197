package app.player.event;

import eventtype.MetadataEvent;

// Maps MetadataEvent ordinals to the case labels used by MetadataEventParser.
public abstract class TimeEventSwitch {
    /**
     * Only ordinal 0 maps to a case. All other ordinals stay 0 and reach the default branch.
     */
    public static final int[] $SwitchMap$eventtype$MetadataEvent = new int[MetadataEvent.values().length];

    static {
        try {
            $SwitchMap$eventtype$MetadataEvent[0] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
