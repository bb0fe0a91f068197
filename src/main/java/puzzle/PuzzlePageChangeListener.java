/*
 * Keeps the puzzle screen in step with the pager. On each page selection it notifies the state
 * machine, refreshes the shown status and updates the page counter labels.
 */
package puzzle;

import androidx.viewpager.widget.ViewPager;

import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleAction;
import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleView;

public final class PuzzlePageChangeListener implements ViewPager.OnPageChangeListener {
    public final ProgressPuzzleView puzzleView;

    public PuzzlePageChangeListener(ProgressPuzzleView puzzleView) {
        this.puzzleView = puzzleView;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        ProgressPuzzleView progressPuzzleView = this.puzzleView;
        // The selected index is sent as the action's data.
        progressPuzzleView.stateManager.fireWithData(ProgressPuzzleAction.PAGE_FLIPPED, position);
        // The status is looked up by the pager's current item rather than by the position
        // argument.
        progressPuzzleView.refreshPuzzleStatus((ProgressPuzzleStatus) progressPuzzleView.statuses.get(progressPuzzleView.viewPager.getCurrentItem()));
        // Labels are 1-based: selecting position 2 of 5 statuses shows "3" and "/5".
        progressPuzzleView.titleLabel.setText("" + (position + 1));
        progressPuzzleView.subtitleLabel.setText("/" + progressPuzzleView.statuses.size());
    }
}
