/*
 * Holds the three views of one options-list row, as the caller passes them in: a frame, the image
 * view in it and its text. getRoot returns that frame, so the row's view is the frame itself.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The views of one row of the options list (layout drawable_item). */
public final class DrawableItemBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView image;
    public final TextView text;

    public DrawableItemBinding(FrameLayout root, ImageView image, TextView text) {
        this.root = root;
        this.image = image;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
