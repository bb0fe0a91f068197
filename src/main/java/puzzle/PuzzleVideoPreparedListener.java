/*
 * Reveals the puzzle screen's tutorial view once the media player has prepared its video.
 * PuzzleCompletionListener hides the same view again when playback ends.
 */
package puzzle;

import android.media.MediaPlayer;
import android.view.View;

import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleView;

public final class PuzzleVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ProgressPuzzleView puzzleView;

    public PuzzleVideoPreparedListener(ProgressPuzzleView puzzleView) {
        this.puzzleView = puzzleView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int defaultZero = ProgressPuzzleView.DEFAULT_ZERO;
        ProgressPuzzleView progressPuzzleView = this.puzzleView;
        progressPuzzleView.getClass();
        mediaPlayer.getVideoWidth();
        mediaPlayer.getVideoHeight();
        progressPuzzleView.tutorialView.setVisibility(View.VISIBLE);
    }
}
