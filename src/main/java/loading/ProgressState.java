/*
 * Progress screen of the sharing overlay. The constructor points the panel's O7ProgressBar at the
 * share progress drawables and switches it to its image view, and each show resets the bar to zero
 * before making the view visible.
 */
package loading;

import android.view.View;
import android.widget.ImageView;

import app.ads10.SharingOverlay;

import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.R;
import com.ixtenix.talkingfriends.gui.O7ProgressBar;

import app.bindings.ProgressViews;

public final class ProgressState extends LoadingState{
    public final ImageView imageView;
    public final Main activity;
    public final ProgressViews presenter;

    public ProgressState(SharingOverlay controller, ProgressViews presenter) {
        this.activity = controller.activity;
        this.v = activity.findViewById(R.id.sharingProgressView);
        this.presenter = presenter;

        O7ProgressBar bar = presenter.panel.row.bar;
        bar.resources = activity.getResources();
        bar.backgroundResId = R.drawable.share_progress_bg;
        bar.fillResId = R.drawable.share_progress_fill;
        bar.maskResId = R.drawable.share_progress_mask;
        // The resources and drawable ids are all set before redrawProgress, which runs last.
        bar.progressImage.setVisibility(View.VISIBLE);
        bar.progressBar.setVisibility(View.GONE);
        bar.redrawProgress();

        this.imageView = presenter.panel.row.imageView;
    }

    @Override
    public final boolean onShow() {
        // Reset on every show, so a new export starts from 0 percent rather than the previous
        // value.
        presenter.panel.row.bar.setPercentage(0d);

        v.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public final void onHide() {
        v.setVisibility(View.GONE);
    }

}
