/*
 * Holds a lookup table from UnlockStatus ordinal to a small case number: STARTED maps to 1, LOCKED
 * to 2, and UNLOCKED stays 0.
 */
package com.ixtenix.talkingfriends.view.puzzle.progress;

import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus;

public abstract class UnlockStatusSwitchMap {

    public static final int[] $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$model$ProgressPuzzleStatus$UnlockStatus
            = new int[ProgressPuzzleStatus.UnlockStatus.values().length];

    static {
        // Each entry has its own try, so a missing constant raising NoSuchFieldError leaves only
        // that slot at 0 and the remaining entries are still filled.
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$model$ProgressPuzzleStatus$UnlockStatus[ProgressPuzzleStatus.UnlockStatus.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) { }
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$model$ProgressPuzzleStatus$UnlockStatus[ProgressPuzzleStatus.UnlockStatus.LOCKED.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) { }
    }
}
