/*
 * Lookup table that turns a PlaybackEvent ordinal into the case number PlaybackEventParser
 * switches on, filled once when the class initializes.
 */
package app.player.event;

import eventtype.PlaybackEvent;

// Maps PlaybackEvent ordinals to the case labels used by PlaybackEventParser.
public abstract class TrackEventSwitch {
    /**
     * Sized to the enum's constant count; entries left unset stay 0, which the parser's default
     * branch turns into null.
     */
    public static final int[] $SwitchMap$eventtype$PlaybackEvent = new int[PlaybackEvent.values().length];

    static {
        try {
            // Ordinal n maps to case n + 1; for example, ordinal 6 gives case 7, the exception
            // event. Only ordinals 0 to 8 are filled.
            $SwitchMap$eventtype$PlaybackEvent[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$eventtype$PlaybackEvent[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$eventtype$PlaybackEvent[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$eventtype$PlaybackEvent[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$eventtype$PlaybackEvent[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$eventtype$PlaybackEvent[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$eventtype$PlaybackEvent[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$eventtype$PlaybackEvent[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$eventtype$PlaybackEvent[8] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
