/*
 * Drives a puzzle-selection screen: a ViewPager pages through puzzle statuses, each status keyed
 * to an item view, with prev, next, back and start buttons and a tutorial video around it. The
 * pager's current index picks the shown status from statuses, and that status is the key for its
 * item view in puzzleViewMap, so the two collections must agree. onFinishInflate binds the child
 * views; stateManager, statuses and puzzleViewMap must be set before onActivate, onDeactivate or
 * the current-puzzle getters run. Events such as a missing picture or the end of the tutorial are
 * fired to stateManager rather than handled here.
 */
package com.ixtenix.talkingfriends.view.puzzle.progress.view;

import ui.state.StateMachine;

import view.pressfeedback.Deactivatable;

import puzzle.PuzzleCompletionListener;
import puzzle.PuzzlePagerAdapter;

import puzzledata.PuzzlePiece;

import anim.ItemAnimationListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.R;
import com.ixtenix.talkingfriends.view.puzzle.popup.view.PopupGeneralView;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleAction;
import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * onActivate and onDeactivate enable or disable the whole screen and pass the call on to every
 * item view in puzzleViewMap.
 */
public class ProgressPuzzleView extends RelativeLayout implements
		Deactivatable {

    public static final int DEFAULT_ZERO = 0;

    public StateMachine stateManager;

	public View rootOverlay;

    public TextView titleLabel;
    public TextView subtitleLabel;

	/**
	 * Image consumed by activatePuzzleItem, which shows it on the item and then sets this back to
	 * null.
	 */
	public Bitmap pendingBitmap;

	public boolean showNeedNetConnectionDialog = true;
	public boolean tutorialActive = false;
	/**
	 * -1 marks no selection; activatePuzzleItem sets it back to -1 after use.
	 */
	public int selectedIndex = -1;


	public View prevButton;
	public View startButton;
	public View nextButton;
	public View backButton;

	// Navigation controller
	public ViewPager viewPager;
	/**
	 * Raw list of ProgressPuzzleStatus indexed by pager position; each entry is also a key in
	 * puzzleViewMap.
	 */
	public LinkedList statuses;
	public HashMap puzzleViewMap;
	public PuzzlePiece[][] puzzleGrid;

	public PuzzlePagerAdapter pagerAdapter;

	// Tutorial screen
    public String videoTutorialFilename = "puzzle_progress_tutorial_video";
    public View tutorialView;
    public VideoView videoView;

	// Puzzle overlay
	public Bitmap puzzleOverlay;
	public int puzzleOverlayRID = 2131231477;
	public int puzzleFrameRID = 2131231478;

	// Dialogs that may be shown

	public PopupGeneralView popupView;

	public ProgressPuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onActivate() {
		prevButton.setEnabled(true);
		backButton.setEnabled(true);
		nextButton.setEnabled(true);
		startButton.setEnabled(true);

		prevButton.setVisibility(VISIBLE);
		prevButton.setEnabled(true);

		nextButton.setVisibility(VISIBLE);
		nextButton.setEnabled(true);

		backButton.setVisibility(VISIBLE);
		backButton.setEnabled(true);

		// The start button is not forced visible here: updatePuzzleButton decides from the current
		// status, which needs statuses to hold an entry at the pager's current index.
		updatePuzzleButton(getCurrentlyShownProgressPuzzleStatus());

		// Initialize properly all views
		Iterator it = puzzleViewMap.values().iterator();
		while (it.hasNext()) {
			ProgressPuzzleItemView view = (ProgressPuzzleItemView) it.next();
			view.onActivate();
		}
	}

	/**
	 * Leaves the start button alone; onDeactivate hides it separately.
	 */
	public final void hideNavigationButtons()
	{
		prevButton.setVisibility(View.INVISIBLE);
		prevButton.setEnabled(false);

		nextButton.setVisibility(View.INVISIBLE);
		nextButton.setEnabled(false);

		backButton.setVisibility(View.INVISIBLE);
		backButton.setEnabled(false);
	}

	/**
	 * Disables the whole screen, then plays the chosen item's reveal: the pending bitmap goes into
	 * its animation background, a sound is chosen by unlock status, and the puzzle image starts
	 * its in-animation with an ItemAnimationListener attached.
	 */
	public final void activatePuzzleItem(final ProgressPuzzleItemView item) {
		// Deactivate others
		onDeactivate();

		// Activate current
		Bitmap puzzleBitMap = pendingBitmap;
		item.onDeactivate();
		item.puzzleImageAnimationBackground.setImageBitmap(puzzleBitMap);
		item.puzzleImageAnimationBackground.setVisibility(VISIBLE);

		// The sound depends on whether the puzzle is unlocked
		switch (item.status.getUnlockStatus()) {
			// An unlocked status and every other status load different raw sound resources.
			case UNLOCKED:
				item.mediaPlayer = MediaPlayer.create(item.getContext(), 2131951631);
				break;
			default:
				item.mediaPlayer = MediaPlayer.create(item.getContext(), 2131951632);
				break;
		}
		MediaPlayer mediaPlayer = item.mediaPlayer;
		// MediaPlayer.create returns null when the player cannot be created, so the completion
		// listener is attached only to a real player.
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new PuzzleCompletionListener(item, 0));
		}

		// Show puzzle
		Animation inAnimation = AnimationUtils.loadAnimation(item.getContext(), 2130772030);
		inAnimation.setAnimationListener(new ItemAnimationListener(item, 1));
		item.puzzleImage.startAnimation(inAnimation);
		// Both the selection and the bitmap are cleared, so a later call shows no image unless
		// pendingBitmap is set again.
		selectedIndex = -1;
		pendingBitmap = null;
	}

	@Override
	public final void onDeactivate() {
		prevButton.setEnabled(false);
		backButton.setEnabled(false);
		nextButton.setEnabled(false);
		startButton.setEnabled(false);

		// The helper covers prev, next and back; start is hidden just below because the helper
		// leaves it.
		hideNavigationButtons();

		startButton.setVisibility(INVISIBLE);
		startButton.setEnabled(false);

		// Initialize properly all views
		Iterator it = puzzleViewMap.values().iterator();
		while (it.hasNext()) {
			ProgressPuzzleItemView view = (ProgressPuzzleItemView) it.next();
			view.onDeactivate();
		}
	}

	@Override
	public final void onFinishInflate() {
		// The fields bound here are used without null checks by the other methods, so none of them
		// may run before inflation finishes.
		super.onFinishInflate();

		rootOverlay = findViewById(R.id.talking_friends_hat_rootOverlay);

		prevButton = findViewById(R.id.talking_friends_hat_prevButton);
		startButton = findViewById(R.id.talking_friends_hat_startButton);
		nextButton = findViewById(R.id.talking_friends_hat_nextButton);
		backButton = findViewById(R.id.talking_friends_hat_backButton);

		viewPager = (ViewPager) findViewById(R.id.talking_friends_hat_viewPager);
		
		tutorialView = findViewById(R.id.talking_friends_hat_tutorialView);
		videoView = (VideoView)findViewById(R.id.talking_friends_hat_tutorialVideo);

		titleLabel = (TextView) findViewById(R.id.talking_friends_hat_topTitle);
		subtitleLabel = (TextView) findViewById(R.id.talking_friends_hat_topSubtitle);

		// In the layout editor the pager is hidden and the tutorial stub inflated, so the preview
		// shows the tutorial layout.
		if (isInEditMode()) {
			viewPager.setVisibility(View.GONE);
			ViewStub stub;
            stub = (ViewStub) findViewById(R.id.talking_friends_hat_tutorialViewInclude);
            stub.inflate();
		}
	}

	public int getPuzzleFrameRID() {
		return puzzleFrameRID;
	}

	public void setPuzzleFrameRID(int puzzleFrameRID) {
		this.puzzleFrameRID = puzzleFrameRID;
	}

	public int getPuzzleOverlayRID() {
		return puzzleOverlayRID;
	}

	public void setPuzzleOverlayRID(int puzzleOverlayRID) {
		this.puzzleOverlayRID = puzzleOverlayRID;
	}

	public void setShowNeedNetConnectionDialog(boolean flag) {
		this.showNeedNetConnectionDialog = flag;
	}
	
	public void setVideoTutorialFilename(String name) {
		this.videoTutorialFilename = name;
	}

	/**
	 * Called when the tutorial video finishes: playback stops, the video and its container are
	 * removed from layout, the application's surface view is shown again, and then the end event
	 * is fired to the state machine.
	 */
	public final void onTutorialVideoEnded(){
    	videoView.stopPlayback();
    	videoView.setVisibility(View.GONE);
    	tutorialView.setVisibility(View.GONE);

    	GingersBirthdayApplication.surfaceView.setVisibility(View.VISIBLE);

        stateManager.fire(ProgressPuzzleAction.PUZZLE_TUTORIAL_VIDEO_END);
    }

	/**
	 * The start button is hidden first and shown again only for an unlocked status with a picture
	 * path; an unlocked status without a path fires the no-connection dialog action instead, and
	 * any other status leaves the button hidden.
	 */
	public final void updatePuzzleButton(ProgressPuzzleStatus pps) {
		startButton.setVisibility(INVISIBLE);
		startButton.setEnabled(false);

		if (pps.getUnlockStatus() == ProgressPuzzleStatus.UnlockStatus.UNLOCKED) {
			if (pps.getPathToPuzzlePicture() == null) {
				stateManager.fire(ProgressPuzzleAction.SHOW_DIALOG_NO_NET_CONNECTION);
			} else {
				startButton.setVisibility(VISIBLE);
				startButton.setEnabled(true);
			}
		}
	}

	public final void refreshPuzzleStatus(ProgressPuzzleStatus pps) {

		// Only the currently shown puzzle is refreshed; a null status is ignored.
		if (pps != null && getCurrentlyShownProgressPuzzleStatus() == pps) {
			updatePuzzleButton(pps);

			// The current status may have no registered item view, in which case only the button
			// is updated.
			if (getCurrentlyShownPuzzleView() != null) {
				getCurrentlyShownPuzzleView().updateState();
			}
		}

	}

	public ProgressPuzzleStatus getCurrentlyShownProgressPuzzleStatus() {
		// The pager's current index selects the entry, so statuses must hold more entries than
		// that index.
		return (ProgressPuzzleStatus) statuses.get(viewPager.getCurrentItem());
	}

	public void setCurrentlyShownPuzzleIndex(int index) {
		// Passing false jumps straight to the page without smooth scrolling.
		viewPager.setCurrentItem(index, false);
	}

	public int getCurrentlyShownPuzzleIndex() {
		return viewPager.getCurrentItem();
	}

	public HashMap<ProgressPuzzleStatus, ProgressPuzzleItemView> getCurrentlyShownPuzzleMap() {
		// Returns the map held by this view itself, so changes made by the caller affect which
		// item views are activated and found.
		return puzzleViewMap;
	}

	/**
	 * @return null if none currently shown
	 */
	public ProgressPuzzleItemView getCurrentlyShownPuzzleView() {
		// Two-step lookup: pager index to status in statuses, then status to item view in
		// puzzleViewMap.
		return (ProgressPuzzleItemView) puzzleViewMap.get(statuses
				.get(viewPager.getCurrentItem()));
	}

	public PagerAdapter getPagerAdapter() {
		return pagerAdapter;
	}

	public StateMachine getStateManager() {
		return stateManager;
	}

	public PopupGeneralView getPopupGeneralView() {
		return popupView;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public String getVideoTutorialFilename() {
		return videoTutorialFilename;
	}

	public Bitmap getPuzzleOverlay() {
		return puzzleOverlay;
	}

	public void setPuzzleOverlay(Bitmap puzzleOverlay) {
		this.puzzleOverlay = puzzleOverlay;
	}
}
