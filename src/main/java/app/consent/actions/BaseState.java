package app.consent.actions;

import ui.state.Action;

public abstract class BaseState implements Action {

    /**
     * Shared by all states; false until set, as Java defaults booleans.
     */
    public boolean enabled;
}
