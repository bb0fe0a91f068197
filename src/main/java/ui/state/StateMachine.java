/*
 * Holds the current State2 and routes actions to it; fire and fireWithData pass the current state,
 * so they never switch state, while dispatch with another state exits the old one and enters the
 * new first. The action then goes to whichever state is current, together with the prior state and
 * any data, and each action is kept in a ten-entry history.
 */
package ui.state;

import app.billing4.AnalyticsLogger;

public final class StateMachine {

    public boolean changing = false;
    public State2 current;

    public final BoundedList<Action> history = new BoundedList<>();

    public StateMachine() {
        this.history.maxSize = 10;
    }

    public final void fire(Action act) {
        dispatch(act, this.current, null);
    }

    public final void fireWithData(Action act, Object obj) {
        dispatch(act, this.current, obj);
    }

    /** fireWithData under the name the puzzle page's animation end calls it by. */
    public final void onAction(Action act, Object obj) {
        fireWithData(act, obj);
    }

    public final void dispatch(Action act, State2 newState, Object obj) {
        AnalyticsLogger.checkThread();
        this.history.add(act);
        State2 state = this.current;
        // A dispatch started from inside exit or enter is rejected: changing is still true there,
        // so either branch throws.
        if (state == null) {
            if (this.changing) {
                throw new IllegalStateException(String.format("Firing action %s while state is changing", act));
            }
        } else if (this.changing) {
            throw new IllegalStateException(String.format("Firing action %s while state [%s] is changing", act, this.current.getClass().getSimpleName()));
        }
        this.changing = true;
        if (newState != state) {
            if (this.current != null) {
                this.current.exit();
            }
            this.current = newState;
            if (newState != null) {
                newState.enter(state);
            }
        }
        this.changing = false;
        State2 current = this.current;
        if (current == null) {
            return;
        }
        if (act != null) {
            current.getClass();
        } else {
            current.getClass();
        }
        // state still holds the state from before any switch, so handleAction sees where control
        // came from; with no current state the action is only recorded in history.
        this.current.handleAction(act, state, obj);
    }
}
