/*
 * Holds a lookup table from each QuaviVelAction ordinal to a switch case number from 1 to 7,
 * filled once by the static initializer, so a switch over the enum can find its case through the
 * constant's ordinal.
 */
package puzzle.drag;

import com.ixtenix.talkingfriends.view.puzzle.drag.QuaviVelAction;

/**
 * Maps {@link QuaviVelAction} constants to switch case numbers.
 */
public abstract class QuaviVelActionSwitch {
    /**
     * Sized by the loaded enum's constant count. Any slot not assigned below stays 0, which
     * matches none of the numbered cases.
     */
    public static final int[] $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$QuaviVelAction = new int[QuaviVelAction.values().length];

    static {
        // Each assignment has its own try. A constant missing from the loaded enum throws
        // NoSuchFieldError, which leaves only its own slot at 0 while the remaining slots are
        // still filled.
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$QuaviVelAction[QuaviVelAction.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$QuaviVelAction[QuaviVelAction.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$QuaviVelAction[QuaviVelAction.CLOSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$QuaviVelAction[QuaviVelAction.OPEN_PUZZLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$QuaviVelAction[QuaviVelAction.PUZZLE_COMPLETED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$QuaviVelAction[QuaviVelAction.ANIMATION_WIN_END.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$QuaviVelAction[QuaviVelAction.ALL_PUZZLES_SOLVED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
