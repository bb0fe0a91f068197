package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.WardrobeAction;
import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.view.WardrobeHeaderView;

import ui.state.StateMachine;
import view.pressfeedback.TintPressListener;

/**
 * The wardrobe header's buttons, tinted while pressed; a touch released on the button fires its
 * action. kind 0 (the back button) and 2 (the back text) fire the header's current action, kind 1
 * (the forward button) fires FORWARD.
 */
public final class HeaderActionTouchListener extends TintPressListener {
    public final WardrobeHeaderView header;
    public final StateMachine stateManager;
    public final int kind;

    public HeaderActionTouchListener(WardrobeHeaderView header, StateMachine stateManager, int kind) {
        this.header = header;
        this.stateManager = stateManager;
        this.kind = kind;
    }

    @Override
    public final void onCancel(View v, MotionEvent event) {
        super.onCancel(v, event);
        if (!this.header.isEnabled()) {
            return;
        }
        if (this.kind == 1) {
            this.stateManager.fire(WardrobeAction.FORWARD);
        } else {
            this.stateManager.fire(this.header.currentAction);
        }
    }
}
