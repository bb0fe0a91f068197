/*
 * handleAction takes each UI action with the previous state and an optional data object, and
 * drives the progress view, the drag-puzzle screen, the sharing list, the shop and the UI state
 * manager, all reached through progressHelper. Drag-puzzle actions are handled first; any other
 * action is treated as a progress action. The one piece of state is firstTutorial: the
 * tutorial-start branch sets it and the tutorial-end branch reads it, so a start must come before
 * its end.
 */
package app.puzzle.dialog;

import android.net.Uri;
import android.view.View;

import app.puzzle.QuaviVelScreen;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.talkingfriends.view.puzzle.drag.QuaviVelAction;
import com.ixtenix.talkingfriends.view.puzzle.popup.view.PopupGeneralView;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleAction;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleViewHelper;
import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleView;

import java.util.LinkedList;

import puzzle.drag.EventDispatchTask;
import puzzledata.PuzzlePlayData;

import ui.state.Action;
import ui.state.State2;

/**
 * The progress puzzle screen's state: page through the puzzles, unlock one for food (or, without
 * enough food, open the food shop for it), play an unlocked one as a drag puzzle, play the
 * tutorial, share the shown picture, and close.
 */
public final class MainPuzzleState extends State2 {

    /**
     * Every collaborator comes from this helper: the progress view, the drag screen, the sharing
     * list, the buy interface and the UI state manager.
     */
    public final ProgressPuzzleViewHelper progressHelper;

    /** Whether the tutorial now playing is the one shown before any piece was unlocked. */
    private boolean firstTutorial;

    public MainPuzzleState(ProgressPuzzleViewHelper progressHelper) {
        this.progressHelper = progressHelper;
    }

    /** The food a puzzle's unlock costs: one for each piece still locked. */
    public static int unlockCost(ProgressPuzzleStatus status) {
        // The cost counts cells whose unlocked flag is false, over every row. For example, a 3×3
        // grid with 4 pieces unlocked costs 5, and a fully unlocked grid costs 0.
        int locked = 0;
        boolean[][] pieces = status.getUnlockedPieces();
        for (boolean[] row : pieces) {
            for (boolean unlocked : row) {
                if (!unlocked) {
                    locked++;
                }
            }
        }
        return locked;
    }

    /** unlockCost under the name the puzzle item's unlock button reads it by. */
    public static int getUnlockPrice(ProgressPuzzleStatus status) {
        return unlockCost(status);
    }

    @Override
    public void handleAction(Action action, State2 oldState, Object data) {
        // The view is read once per action; only the drag-puzzle branch checks it for null.
        ProgressPuzzleView view = progressHelper.getPuzzleView();
        if (action instanceof QuaviVelAction) {
            // The case labels are entries of PuzzleActionSwitchMap's table, looked up by the
            // action's ordinal, so they are not the ordinals themselves.
            switch (PuzzleActionSwitchMap.$SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$QuaviVelAction[((QuaviVelAction) action).ordinal()]) {
                case 1:
                case 2:
                    // Back from the drag puzzle to the pages.
                    QuaviVelScreen screen = progressHelper.getQuaviVelViewHelper();
                    if (screen.isShown()) {
                        screen.hide();
                    }
                    if (view != null) {
                        view.onActivate();
                    }
                    return;
                default:
                    unexpectedAction(action, oldState);
                    return;
            }
        }
        // Any action that is not a QuaviVelAction is cast here, so it must be a
        // ProgressPuzzleAction.
        switch (PuzzleActionSwitchMap.$SwitchMap$com$outfit7$talkingfriends$view$puzzle$progress$ProgressPuzzleAction[((ProgressPuzzleAction) action).ordinal()]) {
            case 1:
            case 17:
                view.onActivate();
                return;
            case 2:
                // A back press first hides a visible popup, and only closes the screen when none
                // is shown.
                if (view.popupView.getVisibility() == View.VISIBLE) {
                    view.popupView.hide();
                } else {
                    progressHelper.close();
                }
                return;
            case 3:
                progressHelper.close();
                return;
            case 4:
                // ViewPager keeps the requested page within its range, so stepping back from the
                // first page or forward from the last stays in bounds.
                view.viewPager.setCurrentItem(view.viewPager.getCurrentItem() - 1, true);
                return;
            case 5:
                view.viewPager.setCurrentItem(view.viewPager.getCurrentItem() + 1, true);
                return;
            case 6: {
                ProgressPuzzleStatus status = view.getCurrentlyShownProgressPuzzleStatus();
                String caption = status.getPuzzleCaption();
                // The picture is shared from the app's assets, with the caption passed both as
                // title and as text.
                progressHelper.getSharingListViewHelper().showWithContent(
                        Uri.parse("file:///android_asset/" + status.getPathToPuzzlePicture()), caption, caption);
                return;
            }
            case 7:
            case 8:
                // Case 9 reads this flag when the video ends, to decide between closing the screen
                // and going back to the pages.
                firstTutorial = action == ProgressPuzzleAction.PLAY_PUZZLE_TUTORIAL_NO_PIECES_UNLOCKED;
                view.onDeactivate();
                view.tutorialActive = true;
                // The surface view is hidden while the tutorial video plays.
                GingersBirthdayApplication.surfaceView.setVisibility(View.GONE);
                view.videoView.setVisibility(View.VISIBLE);
                view.videoView.setVideoURI(Uri.parse("android.resource://" + view.getContext().getPackageName() + "/raw/" + view.videoTutorialFilename));
                view.videoView.start();
                return;
            case 9:
                view.tutorialActive = false;
                // After the first tutorial the screen closes; the pages open once pieces are unlocked.
                if (firstTutorial) {
                    progressHelper.close();
                } else {
                    view.onActivate();
                }
                return;
            case 10:
                // The dialog is created only while the view's flag asks for it.
                if (view.showNeedNetConnectionDialog) {
                    progressHelper.getMainProxy().createDialogById(-8);
                }
                return;
            case 11:
                progressHelper.unlockAllPuzzles();
                // After unlocking everything, the page on screen is refreshed so it shows its new
                // status.
                view.refreshPuzzleStatus(view.getCurrentlyShownProgressPuzzleStatus());
                return;
            case 12: {
                // The chosen puzzle first, then the other unlocked ones, in the drag puzzle screen.
                ProgressPuzzleStatus status = ((PuzzlePlayData) data).status;
                QuaviVelScreen screen = progressHelper.getQuaviVelViewHelper();
                // The queue of puzzles comes from the helper, and shownPuzzles starts empty, so
                // each opening starts a fresh run.
                screen.pendingPuzzles = progressHelper.permutateUnlockedPuzzles(status);
                screen.shownPuzzles = new LinkedList<>();
                screen.puzzleImagePath = status.getPathToPuzzlePicture();
                view.onDeactivate();
                // The pages are deactivated before the drag screen opens; case 1 or 2 later hides
                // that screen and activates them again.
                progressHelper.getUiStateManager().dispatch(QuaviVelAction.OPEN_PUZZLE, screen.backHandler, null);
                return;
            }
            case 13: {
                ProgressPuzzleStatus status = (ProgressPuzzleStatus) data;
                PopupGeneralView popup = view.popupView;
                // The yes button's task gets the cost as computed when the popup opens, for
                // example 5 for five locked pieces.
                popup.setOnButtonYesPressed(new EventDispatchTask(this, popup, unlockCost(status), status, 1));
                popup.showPopup();
                return;
            }
            case 14:
                // The food shop, which offers the pack that unlocks all puzzles.
                progressHelper.getBuyInterface().handleStatus(view.getCurrentlyShownProgressPuzzleStatus());
                return;
            case 15: {
                int position = (Integer) data;
                // The title is one-based, so position 0 shows "1".
                view.titleLabel.setText("" + (position + 1));
                view.refreshPuzzleStatus((ProgressPuzzleStatus) view.statuses.get(position));
                return;
            }
            case 16:
                view.onDeactivate();
                return;
            default:
                // Any action without a case here is reported through unexpectedAction with the old
                // state.
                unexpectedAction(action, oldState);
        }
    }
}
