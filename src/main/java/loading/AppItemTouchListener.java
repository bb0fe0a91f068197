/*
 * When an app entry's press handling ends in onCancel, this shares to that entry's app and copies
 * the entry's text into the progress panel label.
 */
package loading;

import android.content.pm.ResolveInfo;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.ads10.SharingOverlay;
import view.pressfeedback.TintPressListener;

public final class AppItemTouchListener extends TintPressListener{
    public final SharingOverlay host;
    public final Pair pair;
    public final ResolveInfo info;

    public AppItemTouchListener(SharingOverlay controller, Pair pair, ResolveInfo info){
        this.host = controller;
        this.pair = pair;
        this.info = info;
    }

    @Override
    public final void onCancel(View view, MotionEvent motionEvent) {
        super.onCancel(view, motionEvent);

        // pair.first must be a String and the view must be a TextView, or the casts throw
        // ClassCastException.
        host.shareToTarget((String) pair.first, info);
        host.overlayController.presenter.panel.row.label.setText(((TextView) view).getText().toString());
    }

}
