/*
 * Handles the end of media playback for either a puzzle item or the puzzle screen; the mode
 * decides which one the target is. Mode 0 releases the item's player. Any other mode ends the
 * tutorial video on the puzzle view.
 */
package puzzle;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleAction;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleItemView;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleView;

public final class PuzzleCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    /**
     * Its runtime type must match the mode: ProgressPuzzleItemView for 0 and ProgressPuzzleView
     * otherwise, or the cast throws ClassCastException.
     */
    public final RelativeLayout target;

    public PuzzleCompletionListener(RelativeLayout relativeLayout, int mode) {
        this.mode = mode;
        target = relativeLayout;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (mode) {

            default: {
                ProgressPuzzleView ppv = ((ProgressPuzzleView) target);

                ppv.tutorialView.setVisibility(View.GONE);

                // Shows the application-wide surface view again once the tutorial view is gone.
                GingersBirthdayApplication.surfaceView.setVisibility(View.VISIBLE);

                ppv.stateManager.fire(ProgressPuzzleAction.PUZZLE_TUTORIAL_VIDEO_END);
                break;
            }

            case 0: {
                ProgressPuzzleItemView pIV = ((ProgressPuzzleItemView) target);

                MediaPlayer mediaPlayer1 = pIV.mediaPlayer;
                if (mediaPlayer1 != null) {
                    mediaPlayer1.release();
                    // Nulling the field lets later code, such as PuzzlePagerAdapter.destroyItem,
                    // see that the player is already released and skip it.
                    pIV.mediaPlayer = null;
                }
                break;
            }

        }
    }
}
