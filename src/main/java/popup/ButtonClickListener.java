package popup;

import android.view.View;

import com.ixtenix.talkingfriends.view.puzzle.popup.view.PopupGeneralView;

/**
 * The general popup's clicks by kind: 0 the no button, 1 the yes button, any other the popup's
 * background, which closes it as a back press would.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final PopupGeneralView popup;
    public final int kind;

    public ButtonClickListener(PopupGeneralView popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Without a listener the no button just hides the popup.
                if (popup.onButtonNoPressed != null) {
                    popup.onButtonNoPressed.onAction();
                } else {
                    popup.hide();
                }
                return;
            case 1:
                if (popup.onButtonYesPressed != null) {
                    popup.onButtonYesPressed.onAction();
                }
                return;
            default:
                if (popup.stateManager != null && popup.uiActionClose != null) {
                    popup.stateManager.fire(popup.uiActionClose);
                }
        }
    }
}
