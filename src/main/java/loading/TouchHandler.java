/*
 * Press listener for the sharing overlay's buttons; its mode picks the action once the tint
 * handling ends in onCancel. Mode 0 goes back, mode 1 posts ActionRunnable action 0 to stop
 * recording and open the animation player, and any other mode saves to the gallery.
 */
package loading;

import android.view.MotionEvent;
import android.view.View;

import app.ads10.SharingOverlay;
import com.ixtenix.gingersbirthday.R;
import app.billing4.AnalyticsLogger;
import view.pressfeedback.TintPressListener;

public final class TouchHandler extends TintPressListener{
    public final SharingOverlay host;
    public final int mode;

    public TouchHandler(SharingOverlay sharingController, int action){
        this.mode = action;
        this.host = sharingController;
    }

    @Override
    public final void onCancel(View view, MotionEvent motionEvent) {
        switch (mode){
            case 0:
                super.onCancel(view, motionEvent);
                // The boolean from handleBackPress is ignored here.
                host.handleBackPress();
            return;
            case 1:
                super.onCancel(view, motionEvent);
                AnalyticsLogger.post(new ActionRunnable(host, 0));
            return;
            default:
                super.onCancel(view, motionEvent);
                host.shareToGallery();
                ProgressState progressState = host.overlayController;
                // toUpperCase uses the device's default locale, so the label's letters follow that
                // locale's case rules.
                String label = progressState.activity.getString(R.string.share_actionGif).toUpperCase();
                progressState.presenter.panel.row.label.setText(label);
            break;


        } // end of switch
    }
}
