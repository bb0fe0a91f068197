/*
 * Base for StateMachine states: enter records the prior state and sets active, exit clears the
 * flag, and handleAction receives each dispatched action.
 */
package ui.state;

public abstract class State2 {

    public boolean active = false;
    public State2 previous;

    public void enter(State2 prevState) {
        this.previous = prevState;
        this.active = true;
    }

    public void exit() {
        this.active = false;
    }

    public abstract void handleAction(Action action, State2 oldState, Object obd);

    public final void unexpectedAction(Action action, State2 oldState) {
        // A null action prints as null; otherwise the message joins its class name and toString,
        // then names this state, the caller state and the previous state.
        throw new IllegalStateException("Unknown action = " + (action != null ? action.getClass().getSimpleName() + action : null) + ", state = " + this + ", callerState = " + oldState + ", previous state = " + this.previous);
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }
}
