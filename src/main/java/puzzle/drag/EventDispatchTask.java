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

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import popup.PopupActionListener;

import ui.state.State2;

/**
 * Callback shared by the puzzle unlock popups and the media event
 * dispatching; {@code kind} selects what is done.
 */
public final class EventDispatchTask implements PopupActionListener, ListenerSet.Event, Consumer {

    /**
     * The meaning of these fields depends on the constructor. Each callback casts them back, so a
     * task must only be used through the interface that matches how it was built.
     */
    public final Object target;
    public final Object payload;
    public final int index;
    public final Object extra;
    public final int kind;

    /**
     * Media load event. kind is kept for invoke, where any value but 2 dispatches a load event.
     */
    public EventDispatchTask(Object target, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = loadEventInfo;
        this.extra = mediaLoadData;
        this.index = index;
    }

    /**
     * Position discontinuity event; kind is always 2.
     */
    public EventDispatchTask(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int index) {
        this.kind = 2;
        this.target = eventTime;
        this.index = index;
        this.payload = oldPosition;
        this.extra = newPosition;
    }

    /**
     * Popup unlock action. index is the food cost. Kind 0 expects a PurposeBasis target; any other
     * kind expects a MainPuzzleState.
     */
    public EventDispatchTask(State2 state, Object payload, int index, ProgressPuzzleStatus progressPuzzleStatus, int kind) {
        this.kind = kind;
        this.target = state;
        this.payload = payload;
        this.index = index;
        this.extra = progressPuzzleStatus;
    }

    @Override
    public void accept(Object listener) {
        MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) listener;
        // accept ignores kind and always reads the fields as a load event.
        MediaSourceEventListener.EventDispatcher.c((MediaSourceEventListener.EventDispatcher) this.target, (LoadEventInfo) this.payload, (MediaLoadData) this.extra, this.index, mediaSourceEventListener);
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
                // The popup is hidden first, before any payment check.
                QuaviVelScreen quaviVelScreen = ((PurposeBasis) target).screen;
                quaviVelScreen.popupView.hide();
                ProgressPuzzleActionListener progressPuzzleActionListener = (ProgressPuzzleActionListener) payload;
                PuzzleProgressListener puzzleProgressListener = (PuzzleProgressListener) progressPuzzleActionListener;
                Main main = puzzleProgressListener.main;
                boolean free = main.canUnlockForFree(false);
                ProgressPuzzleStatus progressPuzzleStatus = (ProgressPuzzleStatus) extra;
                // Payment is only taken when unlocking isn't free and isPlaying is off. Otherwise
                // the puzzle unlocks without charge.
                if (!free && !GingersBirthdayApplication.isPlaying) {
                    int defaultFlag = GingersBirthdayApplication.defaultFlag;
                    // Food is compared with the cost, then deducted. With 10 food and cost 3, 7
                    // remain and the puzzle unlocks. With cost 12, the status goes to handleStatus
                    // and nothing is deducted.
                    if (((FoodState) ((Main) GingersBirthdayApplication.appContext).foodManager.state).getNumber() >= cost) {
                        main.foodManager.addFood(-cost, true);
                        quaviVelScreen.progressHelper.unlockPuzzle(progressPuzzleStatus);
                    } else {
                        puzzleProgressListener.handleStatus(progressPuzzleStatus);
                    }
                } else {
                    quaviVelScreen.progressHelper.unlockPuzzle(progressPuzzleStatus);
                }
                ViewGroup viewGroup = quaviVelScreen.puzzleView;
                // The popup is detached whether or not the unlock succeeded, but only if
                // puzzleView exists.
                if (viewGroup != null) {
                    viewGroup.removeView(quaviVelScreen.popupView);
                }
                return;
            }
            default: {
                MainPuzzleState mainPuzzleState = (MainPuzzleState) target;
                ((PopupGeneralView) payload).hide();
                ProgressPuzzleViewHelper progressPuzzleViewHelper = mainPuzzleState.progressHelper;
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

    @Override
    public void invoke(Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // Only kind 2 is a position event; every other kind is dispatched as a load event.
        switch (kind) {
            case 2:
                DefaultAnalyticsCollector.P((AnalyticsListener.EventTime) this.target, this.index, (Player.PositionInfo) this.payload, (Player.PositionInfo) this.extra, analyticsListener);
                return;
            default:
                MediaLoadData mediaLoadData = (MediaLoadData) this.extra;
                DefaultAnalyticsCollector.p((AnalyticsListener.EventTime) this.target, (LoadEventInfo) this.payload, mediaLoadData, this.index, analyticsListener);
                return;
        }
    }
}
