/*
 * Supplies a ViewPager with one ProgressPuzzleItemView per entry in the puzzle view's statuses
 * list. instantiateItem inflates an item and wires it to the shared state machine, the event
 * registry, the pieces grid and the button listeners. It records the item in puzzleViewMap keyed
 * by status and returns the view itself as the page key. destroyItem undoes all of that, so a
 * discarded page keeps no listeners, player or references back to the screen. The page count
 * follows statuses, so changes to that list need notifyDataSetChanged.
 */
package puzzle;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleActionListener;
import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleItemView;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzlePieceView;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleView;

import puzzledata.PuzzlePiece;
import app.dispatch.DispatchHandler;
import events.EventRegistry;
import ui.state.StateMachine;

public final class PuzzlePagerAdapter extends PagerAdapter {
    /**
     * Passed to every created item as its action listener.
     */
    public final ProgressPuzzleActionListener listener;
    public final ProgressPuzzleView puzzleView;

    public PuzzlePagerAdapter(ProgressPuzzleView progressPuzzleView, ProgressPuzzleActionListener progressPuzzleActionListener) {
        super();
        this.puzzleView = progressPuzzleView;
        this.listener = progressPuzzleActionListener;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // The key returned by instantiateItem is the item view itself, so this cast holds for
        // pages this adapter made.
        ProgressPuzzleItemView progressPuzzleItemView = (ProgressPuzzleItemView) obj;
        viewGroup.removeView(progressPuzzleItemView);
        progressPuzzleItemView.puzzleImage.setOnPuzzlePieceClick(null);
        // The piece view is captured in a local before the item's field is nulled below, so its
        // data can still be cleared.
        ProgressPuzzlePieceView progressPuzzlePieceView = progressPuzzleItemView.puzzleImage;
        progressPuzzlePieceView.puzzlePicture = null;
        progressPuzzlePieceView.puzzlePieces = null;
        progressPuzzlePieceView.activePieces = null;
        progressPuzzleItemView.puzzleImage = null;
        progressPuzzleItemView.puzzleImageAnimationBackground.setImageDrawable(null);
        progressPuzzleItemView.puzzleImageAnimationBackground = null;
        progressPuzzleItemView.playButton.setOnTouchListener(null);
        progressPuzzleItemView.playButton = null;
        progressPuzzleItemView.unlockButton.setOnTouchListener(null);
        progressPuzzleItemView.unlockButton = null;
        progressPuzzleItemView.unlockAllButton.setOnTouchListener(null);
        progressPuzzleItemView.unlockAllButton = null;
        progressPuzzleItemView.hintView = null;
        progressPuzzleItemView.status = null;
        progressPuzzleItemView.presenter = null;
        MediaPlayer mediaPlayer = progressPuzzleItemView.mediaPlayer;
        if (mediaPlayer != null) {
            // Detaching the completion listener first means no completion callback reaches this
            // item while it is torn down. A player already released by PuzzleCompletionListener is
            // null here and skipped.
            mediaPlayer.setOnCompletionListener(null);
            progressPuzzleItemView.mediaPlayer.release();
            progressPuzzleItemView.mediaPlayer = null;
        }
        // Unregisters both event ids added in instantiateItem. Leaving either one would keep the
        // registry referring to a discarded item.
        EventRegistry.getInstance().removeListener(-800, progressPuzzleItemView);
        EventRegistry.getInstance().removeListener(-801, progressPuzzleItemView);
        ProgressPuzzleView progressPuzzleView = this.puzzleView;
        if (!(progressPuzzleView.puzzleViewMap == null)) {
            // The entry is removed by the status at this position, the same key used when the item
            // was put.
            progressPuzzleView.puzzleViewMap.remove(progressPuzzleView.statuses.get(position));
        }
    }

    @Override
    public final int getCount() {
        // The page count equals the number of statuses, so an empty list yields no pages.
        return this.puzzleView.statuses.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        ProgressPuzzleView progressPuzzleView = this.puzzleView;
        // position must lie within statuses, or get throws IndexOutOfBoundsException.
        ProgressPuzzleStatus progressPuzzleStatus = (ProgressPuzzleStatus) progressPuzzleView.statuses.get(position);
        // Inflates the item layout with no parent; it is added to the pager only at the end.
        ProgressPuzzleItemView progressPuzzleItemView2 = (ProgressPuzzleItemView) View.inflate(progressPuzzleView.getContext(), 2131624287, null);
        PuzzlePiece[][] puzzlePieceArr = progressPuzzleView.puzzleGrid;
        int overlayRID = progressPuzzleView.puzzleOverlayRID;
        int frameRID = progressPuzzleView.puzzleFrameRID;
        StateMachine stateMachine = progressPuzzleView.stateManager;
        progressPuzzleItemView2.getClass();
        // Registers for the same two event ids that destroyItem removes.
        EventRegistry.getInstance().addListener(-801, progressPuzzleItemView2);
        EventRegistry.getInstance().addListener(-800, progressPuzzleItemView2);
        // status must be set before the active pieces and caption below, which read it.
        progressPuzzleItemView2.status = progressPuzzleStatus;
        progressPuzzleItemView2.presenter = stateMachine;
        progressPuzzleItemView2.actionListener = this.listener;
        // Piece taps are routed through a DispatchHandler built around this item.
        progressPuzzleItemView2.puzzleImage.setOnPuzzlePieceClick(new DispatchHandler(progressPuzzleItemView2, 4));
        progressPuzzleItemView2.puzzleImage.setPuzzleOverlayRID(overlayRID);
        progressPuzzleItemView2.puzzleImage.setPuzzleFrameRID(frameRID);
        progressPuzzleItemView2.puzzleImage.setPuzzlePieces(puzzlePieceArr);
        progressPuzzleItemView2.puzzleImage.setActivePieces(progressPuzzleItemView2.status.getUnlockedPieces());
        progressPuzzleItemView2.puzzleImage.setupTouchListener();
        progressPuzzleItemView2.puzzleCaption.setText(progressPuzzleItemView2.status.getPuzzleCaption());
        progressPuzzleItemView2.puzzleCaption.setVisibility(0);

        // Set up the play and unlock buttons
        progressPuzzleItemView2.playButton.setOnTouchListener(new PuzzleButtonListener(progressPuzzleItemView2, 0));
        // Modes 1 and 2 select unlock and unlock-all in PuzzleButtonListener; play uses mode 0
        // above.
        progressPuzzleItemView2.unlockButton.setOnTouchListener(new PuzzleButtonListener(progressPuzzleItemView2, 1));
        progressPuzzleItemView2.unlockAllButton.setOnTouchListener(new PuzzleButtonListener(progressPuzzleItemView2, 2));
        // Activation and the state update run only after all fields and listeners are wired.
        progressPuzzleItemView2.onActivate();
        progressPuzzleItemView2.updateState();

        // Only the page at selectedIndex is activated, and only while pendingBitmap is set. For
        // example, with selectedIndex 3 only position 3 is activated.
        if (!(progressPuzzleView.pendingBitmap == null || progressPuzzleView.selectedIndex != position)) {
            progressPuzzleView.activatePuzzleItem(progressPuzzleItemView2);
        }
        // Keyed by status so a given puzzle's item can be found; destroyItem removes the same key.
        progressPuzzleView.puzzleViewMap.put(progressPuzzleStatus, progressPuzzleItemView2);
        viewGroup.addView(progressPuzzleItemView2, 0);
        return progressPuzzleItemView2;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Matches the view against the key returned by instantiateItem, which is that same view.
        return view.equals(obj);
    }
}
