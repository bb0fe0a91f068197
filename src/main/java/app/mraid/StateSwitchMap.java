/*
 * Lookup table, sized to the number of LogHolder values, that turns an ordinal into the case label
 * 1 to 8 a switch tests; for example ordinal 4 gives 3 and ordinal 1 gives 7. Each entry is
 * written in its own try block catching NoSuchFieldError, so one failing write leaves the others
 * set, and index 7 keeps the default 0.
 */
package app.mraid;

import app.fullscreen2.LogHolder;

public abstract class StateSwitchMap {

    // Maps event ordinals to switch case labels
    public static final int[] $SwitchMap$app$events$MraidEvent;

    static {
        int[] ordinals = new int[LogHolder.values().length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[3] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[1] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[8] = 8;
        } catch (NoSuchFieldError e) {}
        // The table is published only after every entry is written, during class initialization.
        $SwitchMap$app$events$MraidEvent = ordinals;
    }
}
