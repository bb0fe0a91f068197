/*
 * View binding for a ConstraintLayout root holding an icon ImageView and a label TextView, with
 * getRoot returning the root.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {
    public final ImageView icon;
    public final TextView label;

    public final ConstraintLayout rootView;

    public ImageTextBinding(ConstraintLayout rootView, ImageView icon, TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
