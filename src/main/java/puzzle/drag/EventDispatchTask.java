/*
 * Handles a popup action for a puzzle unlock. It hides the popup, then unlocks the given
 * ProgressPuzzleStatus either for free or by spending food. Kind 0 works from a PurposeBasis
 * screen holder and a ProgressPuzzleActionListener payload, and also detaches the popup from the
 * puzzle view. Any other kind works from a MainPuzzleState and a PopupGeneralView payload. In
 * both, the unlock is free when canUnlockForFree(false) is true or the application's isPlaying
 * flag is set; otherwise the food count must cover index, or the status goes to handleStatus.
 */
package puzzle.drag;

import app.main.PuzzleProgressListener;
import app.puzzle.QuaviVelScreen;
import app.puzzle.dialog.MainPuzzleState;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.food.FoodState;
import com.ixtenix.talkingfriends.view.puzzle.popup.view.PopupGeneralView;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleActionListener;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleViewHelper;
import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus;

import android.view.ViewGroup;


import popup.PopupActionListener;

import ui.state.State2;

/**
 * Callback shared by the puzzle unlock popups and the media event
 * dispatching; {@code kind} selects what is done.
 */
public final class EventDispatchTask implements PopupActionListener {

    /**
     * The constructor accepts a State2, but onAction casts it to PurposeBasis for kind 0 and to
     * MainPuzzleState for every other kind.
     */
    public final Object target;
    public final Object payload;
    /**
     * Food cost of the unlock, which onAction reads as cost.
     */
    public final int index;
    public final Object extra;
    /**
     * 0 selects the PurposeBasis branch; every other value selects the MainPuzzleState branch.
     */
    public final int kind;

    // Media3's own listener lambdas (load and position events for MediaSourceEventListener and AnalyticsListener, their
    // constructors, accept and invoke) deleted: library internals that call Media3's non-public members; nothing in the app creates them.

    public EventDispatchTask(State2 state, Object payload, int index, ProgressPuzzleStatus progressPuzzleStatus, int kind) {
        this.kind = kind;
        this.target = state;
        this.payload = payload;
        this.index = index;
        this.extra = progressPuzzleStatus;
    }

    @Override
    public void onAction() {
        int kind = this.kind;
        int cost = this.index;
        Object extra = this.extra;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                QuaviVelScreen quaviVelScreen = ((PurposeBasis) target).screen;
                quaviVelScreen.popupView.hide();
                ProgressPuzzleActionListener progressPuzzleActionListener = (ProgressPuzzleActionListener) payload;
                PuzzleProgressListener puzzleProgressListener = (PuzzleProgressListener) progressPuzzleActionListener;
                Main main = puzzleProgressListener.main;
                // Checked before the food count, so a free unlock never spends food, even when the
                // player has enough.
                boolean free = main.canUnlockForFree(false);
                ProgressPuzzleStatus progressPuzzleStatus = (ProgressPuzzleStatus) extra;
                if (!free && !GingersBirthdayApplication.isPlaying) {
                    int defaultFlag = GingersBirthdayApplication.defaultFlag;
                    // The >= test means an exact balance is enough. Example: cost 5 with 5 or 7
                    // food calls addFood(-5, true) and unlocks; with 4 food nothing is spent and
                    // handleStatus runs instead.
                    if (((FoodState) ((Main) GingersBirthdayApplication.appContext).foodManager.state).getNumber() >= cost) {
                        main.foodManager.addFood(-cost, true);
                        quaviVelScreen.progressHelper.unlockPuzzle(progressPuzzleStatus);
                    } else {
                        // With too little food, no unlock happens here; handleStatus receives the
                        // status instead.
                        puzzleProgressListener.handleStatus(progressPuzzleStatus);
                    }
                } else {
                    quaviVelScreen.progressHelper.unlockPuzzle(progressPuzzleStatus);
                }
                ViewGroup viewGroup = quaviVelScreen.puzzleView;
                // If puzzleView is null, the hidden popup is left attached.
                if (viewGroup != null) {
                    viewGroup.removeView(quaviVelScreen.popupView);
                }
                return;
            }
            default: {
                MainPuzzleState mainPuzzleState = (MainPuzzleState) target;
                ((PopupGeneralView) payload).hide();
                ProgressPuzzleViewHelper progressPuzzleViewHelper = mainPuzzleState.progressHelper;
                // getBuyInterface() is cast to PuzzleProgressListener here and twice more below,
                // so a buy interface of another type throws ClassCastException.
                boolean free = ((PuzzleProgressListener) progressPuzzleViewHelper.getBuyInterface()).main.canUnlockForFree(false);
                ProgressPuzzleStatus progressPuzzleStatus = (ProgressPuzzleStatus) extra;
                if (!free && !GingersBirthdayApplication.isPlaying) {
                    PuzzleProgressListener buyInterface = (PuzzleProgressListener) progressPuzzleViewHelper.getBuyInterface();
                    buyInterface.getClass();
                    int defaultFlag = GingersBirthdayApplication.defaultFlag;
                    if (((FoodState) ((Main) GingersBirthdayApplication.appContext).foodManager.state).getNumber() >= cost) {
                        buyInterface.main.foodManager.addFood(-cost, true);
                        progressPuzzleViewHelper.unlockPuzzle(progressPuzzleStatus);
                    } else {
                        ((PuzzleProgressListener) progressPuzzleViewHelper.getBuyInterface()).handleStatus(progressPuzzleStatus);
                    }
                } else {
                    progressPuzzleViewHelper.unlockPuzzle(progressPuzzleStatus);
                }
                return;
            }
        }
    }
}
