/*
 * UI-thread task that ProgressView posts to change its coin icon. Mode 0 restores the primary
 * drawable, hides the counter container and clears the label. Every other mode flips the icon
 * between the fallback and secondary drawables.
 */
package app.state;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class ImageSwapTask implements Runnable {
    public final int cb;
    public final ProgressView target;

    public ImageSwapTask(ProgressView target, int cb) {
        super();
        this.cb = cb;
        this.target = target;
    }

    @Override
    public void run() {
        ProgressView progress;
        switch (this.cb) {
            case 0: {
                progress = this.target;
                progress.imageView.setImageDrawable(progress.drawablePrimary);
                progress.container.setVisibility(View.GONE);
                progress.label.setText(null);

                return;
            }
            default: {
                progress = this.target;
                ImageView imageView = progress.imageView;

                // Compared by identity: only the fallback drawable switches to secondary, and
                // anything else switches to fallback. After a reset the icon goes primary,
                // fallback, secondary, fallback, and so on.
                Drawable next = imageView.getDrawable() == progress.drawableFallback ? progress.drawableSecondary : progress.drawableFallback;
                imageView.setImageDrawable(next);

                return;
            }
        }
    }
}
