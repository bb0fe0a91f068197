/*
 * Release handler for popup buttons. It runs the base press handling and then notifies the popup's
 * listeners. The close code chosen at construction selects the branch. Code 0 additionally calls
 * the interstitial helper held by the application context, which must be a PlayerUiData or the
 * cast throws.
 */
package app.state;

import android.view.MotionEvent;
import android.view.View;

import base.PlayerUiData;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.talkingfriends.gui.PopupView;

import view.pressfeedback.TintPressListener;

public final class PopupCloseTouchListener extends TintPressListener {
    public final PopupView popup;
    public final int close;

    public PopupCloseTouchListener(PopupView popup, int close) {
        super();
        this.close = close;
        this.popup = popup;
    }

    @Override
    public void onCancel(View view, MotionEvent event) {
        // Code 0 (the watch-again button) also shows the next rewarded clip. Any other value fires
        // both the close and the exit listeners instead.
        switch (close) {
            case 0: {
                // In both branches the base press handling runs first, before any listener is
                // called.
                super.onCancel(view, event);
                ((PlayerUiData) GingersBirthdayApplication.appContext).interstitialHelper.show();
                // The helper's show is called before closeListener is notified.
                popup.closeListener.onClose();

                return;
            }
            default: {
                super.onCancel(view, event);
                popup.closeListener.onClose();
                popup.exitButtonPressListener.onClose();

                return;
            }
        }
    }
}
