/*
 * Callback contract with a state-change notification, an active query and a hide call.
 */
package player.controls;

import state.ControlsState;

public interface ControlsListener {
    void onStateChanged(ControlsState controlsState);
    boolean isActive();
    void hide();
}
