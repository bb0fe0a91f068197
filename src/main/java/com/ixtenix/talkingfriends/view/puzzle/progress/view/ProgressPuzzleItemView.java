/*
 * One page of the puzzle progress screen, showing a puzzle's picture, caption and the play, unlock
 * or hint controls that fit its ProgressPuzzleStatus. onFinishInflate must run before updateState,
 * because updateState uses the child views it finds. The caller must also set status and
 * actionListener first. updateState decodes the asset picture into the piece view, then picks the
 * visible control from the unlock status, the food count and the unlock price. onActivate and
 * onDeactivate switch input on the buttons and image, and onEvent shows or hides the play button
 * for two event ids.
 */
package com.ixtenix.talkingfriends.view.puzzle.progress.view;

import app.ads.AdEnums;

import ui.state.StateMachine;

import view.pressfeedback.Deactivatable;

import app.billing.BillingDelegate;

import app.puzzle.dialog.MainPuzzleState;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.PuzzleProgressListener;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.R;
import com.ixtenix.gingersbirthday.food.FoodState;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleActionListener;
import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus;

import java.io.IOException;
import java.io.InputStream;

import app.ads10.GameActivityBase;

import events.EventListener2;

import app.helpers.AppHelper;

public class ProgressPuzzleItemView extends RelativeLayout implements Deactivatable, EventListener2 {

    public ProgressPuzzlePieceView puzzleImage;
    public ImageView puzzleImageAnimationBackground;
    public TextView puzzleCaption;
    public TextView puzzleDebugStatus;
    public TextView playButton;
    public TextView unlockButton;
    public TextView unlockAllButton;
    public View hintView;
    public TextView hintText;

    public StateMachine presenter;
    /**
     * Must be a PuzzleProgressListener whenever a locked puzzle costs more food than is held,
     * because updateState casts it to reach the activity.
     */
    public ProgressPuzzleActionListener actionListener;

    public ProgressPuzzleStatus getPuzzleStatus() {
        return status;
    }

    /**
     * Set by the caller before updateState; a null status makes updateState fail on its first
     * check.
     */
    public ProgressPuzzleStatus status;
    public MediaPlayer mediaPlayer;

    public ProgressPuzzleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateState() {
        // Locked puzzles skip decoding; refreshImage rebuilds the view from whatever picture and
        // pieces the piece view already holds.
        if (status.getUnlockStatus() == ProgressPuzzleStatus.UnlockStatus.LOCKED) {
            puzzleImage.refreshImage();
        } else if (status.getPathToPuzzlePicture() != null) {
            try (InputStream in = getContext().getAssets().open(status.getPathToPuzzlePicture())) {
                int densityDpi = getResources().getDisplayMetrics().densityDpi;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Assets are treated as 320 dpi and scaled to the screen density, so on a 480 dpi
                // screen a 600-pixel-wide picture decodes 900 pixels wide.
                options.inDensity = 320;
                options.inTargetDensity = densityDpi;
                options.inScaled = true;
                options.inInputShareable = true;
                options.inPurgeable = true;
                // RGB_565 uses two bytes per pixel and drops alpha, and dithering is requested for
                // that reduced colour depth.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                puzzleImage.setPuzzlePicture(BitmapFactory.decodeStream(in, null, options));
            } catch (IOException e) {
                e.getMessage();
                e.printStackTrace();
                // A missing or unreadable asset is fatal: the stack trace is printed and the
                // IOException is rethrown unchecked.
                throw new RuntimeException(e);
            }
            // Only a fully unlocked puzzle shows the whole picture with its frame; STARTED still
            // shows the mosaic of active pieces.
            switch (status.getUnlockStatus()) {
                case LOCKED:
                case STARTED:
                    puzzleImage.refreshImage();
                    break;
                case UNLOCKED:
                    puzzleImage.applyRoundedFrame();
                    break;
            }
        } else {
            // With no picture path, the image falls back to what refreshImage can build from the
            // piece view's current state.
            puzzleImage.refreshImage();
        }

        ProgressPuzzleStatus status = this.status;
        // All three controls are reset first, so the switch below only has to turn one on;
        // INVISIBLE keeps the play button's layout space.
        playButton.setVisibility(View.INVISIBLE);
        unlockButton.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);

        switch (status.getUnlockStatus()) {
            case LOCKED:
            case STARTED:
                // When canUnlockForFree(false) returns true, the price check is skipped and the
                // unlock button shows.
                if (!((Main) GingersBirthdayApplication.appContext).canUnlockForFree(false)) {
                    AppHelper foodStateManager = ((Main) GingersBirthdayApplication.appContext).foodStateStore;
                    // Check if we need to hide unlock button
                    int size = foodStateManager != null ? ((FoodState) foodStateManager.state).getNumber() : 0;

                    actionListener.getClass();
                    // A null foodStateStore counts as 0 food. With too little food for the price,
                    // for example 3 against 5, the unlock button stays hidden, and the hint
                    // appears only when BillingDelegate.hasDelegate() is true.
                    if (size < MainPuzzleState.getUnlockPrice(status)) {
                        GameActivityBase main = ((PuzzleProgressListener) actionListener).main;
                        int i = Main.DEFAULT_RESULT;
                        ((Main) main).getBillingDelegate().getClass();
                        if (BillingDelegate.hasDelegate()) {
                            hintView.setVisibility(View.VISIBLE);
                            // Newlines in the hint become spaces so it reads on one line; calling
                            // this again on converted text changes nothing.
                            hintText.setText(hintText.getText().toString().replace("\n", " "));
                        }
                        // Leaving the switch here skips the line below, so the unlock button stays
                        // gone.
                        break;
                    }
                }
                unlockButton.setVisibility(View.VISIBLE);
                break;
            case UNLOCKED:
                // Unlocked puzzles show only the play button.
                playButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    public TextView getPuzzleDebugStatus() {
        return puzzleDebugStatus;
    }

    public ProgressPuzzlePieceView getPuzzleImage() {
        return puzzleImage;
    }

    public ImageView getPuzzleImageAnimationBackground() {
        return puzzleImageAnimationBackground;
    }

    /**
     * Re-enables the three buttons and the piece image; onDeactivate disables exactly the same
     * four views.
     */
    @Override
    public final void onActivate() {
        playButton.setEnabled(true);
        unlockButton.setEnabled(true);
        unlockAllButton.setEnabled(true);
        puzzleImage.setEnabled(true);
    }

    @Override
    public final void onDeactivate() {
        playButton.setEnabled(false);
        unlockButton.setEnabled(false);
        unlockAllButton.setEnabled(false);
        puzzleImage.setEnabled(false);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        puzzleImageAnimationBackground = findViewById(R.id.puzzleImageAnimationBackground);
        puzzleImage = findViewById(R.id.puzzleImage);
        puzzleCaption = findViewById(R.id.puzzleCaption);
        puzzleDebugStatus = findViewById(R.id.puzzleDebugStatus);
        playButton = findViewById(R.id.playButton);
        unlockButton = findViewById(R.id.unlockButton);
        unlockAllButton = findViewById(R.id.unlockAllButton);
        hintView = findViewById(R.id.hint);
        hintText = findViewById(R.id.hint_text);

        // In the layout editor there is no status, so a sample image is shown along with the same
        // hidden-control defaults that updateState starts from.
        if (isInEditMode()) {
            puzzleImage.setImageResource(R.drawable.chat_cutout_ginger_overlay);
            playButton.setVisibility(View.INVISIBLE);
            unlockButton.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onEvent(int eventId, Object params) {
        switch (eventId) {
            // -801 hides the play button and -800 shows it; any other id throws, so this listener
            // must only be given these two ids.
            case -801:
                playButton.setVisibility(View.INVISIBLE);
                return;
            case -800:
                playButton.setVisibility(View.VISIBLE);
                return;
            default:
                throw new IllegalArgumentException(AdEnums.concatInt(eventId, "Unknown eventId="));
        }
    }
}
