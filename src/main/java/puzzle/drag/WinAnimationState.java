package puzzle.drag;

import android.view.View;

import app.puzzle.QuaviVelScreen;

import com.ixtenix.talkingfriends.view.puzzle.drag.QuaviVelAction;
import com.ixtenix.talkingfriends.view.puzzle.drag.view.QuaviVelView;

import ui.state.Action;
import ui.state.State2;

/**
 * The drag puzzle screen's state: pieces are dragged onto the board until the puzzle is complete,
 * the win picture shows until it is tapped or the screen's timeout passes, then the next queued
 * puzzle loads; with none left, or on back or close, the screen returns to the state it was
 * opened from (the progress puzzle screen), or stops the machine when it was opened on its own.
 */
public final class WinAnimationState extends PurposeBasis {

    /** The state the drag screen was opened from; null when it started the machine itself. */
    public State2 state;

    public WinAnimationState(QuaviVelScreen screen) {
        super(screen);
    }

    @Override
    public void enter(State2 prevState) {
        super.enter(prevState);
        state = prevState;
    }

    @Override
    public void handleAction(Action action, State2 oldState, Object data) {
        QuaviVelView view = screen.puzzleView;
        switch (QuaviVelActionSwitch.$SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$QuaviVelAction[((QuaviVelAction) action).ordinal()]) {
            case 1:
                if (view != null) {
                    view.onActivate();
                }
                return;
            case 2:
            case 3:
            case 7:
                leave(action);
                return;
            case 4:
                screen.show();
                return;
            case 5:
                // The whole picture shows over the board; a tap on it or the timeout moves on.
                view.hintView.setVisibility(View.VISIBLE);
                view.hintImageView.setVisibility(View.VISIBLE);
                view.postDelayed(view.touchHandler, view.loadNewPuzzleTimeout);
                return;
            case 6:
                view.removeCallbacks(view.touchHandler);
                view.hintView.setVisibility(View.GONE);
                view.hintImageView.setVisibility(View.GONE);
                screen.loadNextPuzzle();
                return;
            default:
                unexpectedAction(action, oldState);
        }
    }

    private void leave(Action action) {
        if (state != null) {
            // The progress puzzle screen takes the drag screen's back or close and hides it.
            screen.stateMachine.dispatch(action == QuaviVelAction.CLOSE ? QuaviVelAction.CLOSE : QuaviVelAction.BACK, state, null);
        } else {
            screen.hide();
        }
    }
}
