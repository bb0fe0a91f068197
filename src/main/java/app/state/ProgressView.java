/*
 * Drives the coin icon, the counter container and the label on the Main activity from a stream of
 * integer progress values. The views and the three drawables are looked up once, in the
 * constructor. updateProgress only posts work with runOnUiThread, so it can be called from a
 * background thread while views are touched on the UI thread only. Icon changes are delegated to
 * ImageSwapTask: mode 0 resets and mode 1 toggles. Label updates are posted as a lambda.
 */
package app.state;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.R;

public final class ProgressView {
    public final Main activity;
    public final Drawable drawablePrimary;
    public final Drawable drawableSecondary;
    public final Drawable drawableFallback;
    public final TextView label;
    public final ImageView imageView;
    public final ViewGroup container;
    /**
     * Number of updates since the last reset; it sets the toggle rhythm and is touched only from
     * updateProgress.
     */
    public int counter = 0;

    public ProgressView(Main main) {
        super();
        this.activity = main;
        imageView = (ImageView) main.findViewById(R.id.i_need_coins_icon);
        drawablePrimary = ResourcesCompat.getDrawable(main.getResources(), R.drawable.app_ui_freeicon_button_normal, null);
        drawableSecondary = ResourcesCompat.getDrawable(main.getResources(), R.drawable.app_ui_freeicon_button_big, null);
        drawableFallback = ResourcesCompat.getDrawable(main.getResources(), R.drawable.app_ui_freeicon_filled, null);
        container = (ViewGroup) main.findViewById(R.id.i_need_coins_container);
        label = (TextView) main.findViewById(R.id.i_need_coins_lbl);
    }

    public final void updateProgress(int progress) {
        Activity mainActivity = activity;

        // -1 is the reset signal: the counter restarts and mode 0 restores the icon, hides the
        // container and clears the label.
        if (progress == -1) {
            counter = 0;
            mainActivity.runOnUiThread(new ImageSwapTask(this, 0));
            return;
        }

        counter++;

        // Every fifth update toggles the icon
        if (counter % 5 == 0) {
            mainActivity.runOnUiThread(new ImageSwapTask(this, 1));
        }

        if (progress < 9) {
            // The last seconds of the recording: the counter shows, with the seconds left (the
            // counterpart of ImageSwapTask 0, which hides it and clears the label).
            mainActivity.runOnUiThread(() -> {
                container.setVisibility(android.view.View.VISIBLE);
                // progress is effectively final, so the posted lambda shows the value of this call
                // even if later calls follow before it runs.
                label.setText(String.valueOf(progress));
            });
        }
    }
}
