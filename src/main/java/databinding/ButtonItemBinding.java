/*
 * Holds the three views of one options-list row, as the caller passes them in: a frame, the image
 * button in it and its text. getRoot returns that frame, so the row's view is the frame itself.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The views of one row of the options list (layout button_item). */
public final class ButtonItemBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageButton button;
    public final TextView text;

    public ButtonItemBinding(FrameLayout root, ImageButton button, TextView text) {
        this.root = root;
        this.button = button;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
