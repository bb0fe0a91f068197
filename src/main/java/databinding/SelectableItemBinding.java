package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The views of one row of the options list (layout selectable_item). */
public final class SelectableItemBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView text;

    public SelectableItemBinding(FrameLayout root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
