/*
 * Global layout callback that sizes target to scale times the anchor's measured width and height,
 * centered in its RelativeLayout parent.
 */
package app.image;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class SizeAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageView anchor;
    public final float scale;
    public final ImageView target;

    public SizeAdjuster(ImageView anchor, float scale, ImageView target) {
        this.anchor = anchor;
        this.scale = scale;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        ImageView anchor = this.anchor;
        // Passes before the anchor has a nonzero size are skipped; the first sized pass removes
        // this listener, so later anchor resizes are ignored. Example: 400x300 at scale 0.5 gives
        // 200x150, and the int cast truncates.
        if (anchor.getWidth() > 0 && anchor.getHeight() > 0) {
            anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            float scale = this.scale;
            int w = (int) (anchor.getWidth() * scale);
            int h = (int) (anchor.getHeight() * scale);

            RelativeLayout.LayoutParams centered = new RelativeLayout.LayoutParams(w, h);
            centered.addRule(RelativeLayout.CENTER_IN_PARENT, -1); // -1 is RelativeLayout.TRUE
            this.target.setLayoutParams(centered);
        }
    }
}
