package app.consent.actions;

import ui.state.Action;

public abstract class BaseState implements Action {

    /**
     * Shared by all states; false until set, as Java defaults booleans.
     */
    public boolean enabled;

    /** Whether the state is shown again from the back history, so that it is not pushed twice. */
    public boolean getRestored() {
        return enabled;
    }

    public void setRestored(boolean restored) {
        enabled = restored;
    }
}
