/*
 * Holds a lookup table from an UnlockStatus ordinal to a small case number: STARTED is 1, UNLOCKED
 * is 2, LOCKED is 3, and any other constant is 0. Each assignment is guarded by a NoSuchFieldError
 * catch, so a constant missing at run time leaves its slot at 0 instead of failing class setup.
 */
package puzzle;

import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus;

public abstract class UnlockStatusSwitchMap {
    /**
     * Sized to the enum's values, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$model$ProgressPuzzleStatus$UnlockStatus = new int[ProgressPuzzleStatus.UnlockStatus.values().length];

    static {
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$model$ProgressPuzzleStatus$UnlockStatus[ProgressPuzzleStatus.UnlockStatus.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$model$ProgressPuzzleStatus$UnlockStatus[ProgressPuzzleStatus.UnlockStatus.UNLOCKED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$model$ProgressPuzzleStatus$UnlockStatus[ProgressPuzzleStatus.UnlockStatus.LOCKED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
