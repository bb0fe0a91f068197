/*
 * Holds two static int tables that turn an enum constant's ordinal into a fixed case number, one
 * for QuaviVelAction and one for ProgressPuzzleAction, both filled once when the class
 * initializes. A switch reads table[action.ordinal()] and branches on the result, so the case
 * numbers stay the same even if the enum's constants are reordered. Constants that are not listed
 * keep 0, which falls to the switch's default.
 */
package app.puzzle.dialog;

import com.ixtenix.talkingfriends.view.puzzle.drag.QuaviVelAction;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleAction;

public abstract class PuzzleActionSwitchMap {

    // Ordinal lookup tables for switches over the puzzle action enums.
    public static final int[] $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$QuaviVelAction = new int[QuaviVelAction.values().length];
    /**
     * Declared final without an initializer, so the static block must assign it exactly once
     * before any use.
     */
    public static final int[] $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction;

    static {
        // Each write sits in its own try, so a constant missing from the runtime enum only leaves
        // its entry at 0 instead of failing class initialization.
        try {
            // BACK maps to case 1 and CLOSE to case 2; for example, if CLOSE's ordinal were 1,
            // entry 1 would hold 2.
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$QuaviVelAction[QuaviVelAction.BACK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$QuaviVelAction[QuaviVelAction.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Sized by values().length, so every ordinal of ProgressPuzzleAction, including unlisted
        // ones, is a valid index.
        $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction = new int[ProgressPuzzleAction.values().length];
        try {
            // The seventeen listed constants receive case numbers 1 to 17 in the order written,
            // starting with START as 1.
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.CLOSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.PREVIOUS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.NEXT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.SHARE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // The two tutorial constants take cases 7 and 8, followed by the tutorial video end at 9.
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.PLAY_PUZZLE_TUTORIAL_NO_PIECES_UNLOCKED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.PLAY_PUZZLE_TUTORIAL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.PUZZLE_TUTORIAL_VIDEO_END.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.SHOW_DIALOG_NO_NET_CONNECTION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.DEBUG_UNLOCK_ALL_PUZZLES.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.BUTTON_PUZZLE_PLAY.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.BUTTON_PUZZLE_UNLOCK.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.BUTTON_PUZZLE_UNLOCK_ALL.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.PAGE_FLIPPED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // The animation start and end entries, 16 and 17, are the last ones written; a constant
        // added to the enum later gets 0 until it is listed here.
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.PUZZLE_ANIMATION_START.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[ProgressPuzzleAction.PUZZLE_ANIMATION_END.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
    }
}
