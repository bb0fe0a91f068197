/*
 * View binding for a ConstraintLayout root holding a single ImageView; getRoot returns the root,
 * not the image.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView image;

    public ImageBinding(ConstraintLayout rootView, ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
