package app.player.event;

import eventtype.CaptionEvent;

// Maps CaptionEvent ordinals to the case labels used when switching over it.
public abstract class CaptionEventSwitch {
    /**
     * Ordinals 0, 1 and 2 map to labels 1, 2 and 3, and later ordinals stay 0 and reach the
     * default branch. CaptionEvent needs at least three constants, or class initialization fails.
     */
    public static final int[] $SwitchMap$eventtype$CaptionEvent = new int[CaptionEvent.values().length];

    static {
        try {
            $SwitchMap$eventtype$CaptionEvent[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$eventtype$CaptionEvent[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$eventtype$CaptionEvent[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
