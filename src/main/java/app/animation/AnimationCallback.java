package app.animation;

import android.view.animation.Animation;

import app.banners.SnackGameScene;
import app.screen.GassClearcutClient;

import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleAction;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleItemView;

/**
 * The game's view animation ends, one per kind: 1 a puzzle page's picture coming in (its start
 * and end go to the puzzle screen's state; the end is posted, as DispatchRunnable 12), 4 a served
 * snack reaching the mouth (the snack leaves the board and is eaten: game action 22).
 */
public class AnimationCallback implements Animation.AnimationListener {
    public final Object target;
    public final int kind;

    public AnimationCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The puzzle page whose picture animates (kind 1). */
    public final Object getItemView() {
        return target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (kind == 1) {
            ProgressPuzzleItemView item = (ProgressPuzzleItemView) target;
            item.presenter.fireWithData(ProgressPuzzleAction.PUZZLE_ANIMATION_START, item.status);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 1:
                ((ProgressPuzzleItemView) target).post(new DispatchRunnable(this, 12));
                return;
            case 4: {
                SnackGameScene scene = (SnackGameScene) target;
                scene.board.removeView(scene.carriedFood);
                scene.carriedFood = null;
                scene.targetPlate = null;
                scene.isPlacing = false;
                scene.moveAnimation = null;
                GassClearcutClient.getInstance().fireEvent(22);
                return;
            }
            default:
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
