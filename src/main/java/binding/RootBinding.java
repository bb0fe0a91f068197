/*
 * A view binding that holds a ConstraintLayout root and one ImageView. getRoot returns the layout,
 * while the adButton field and getImage both give the same ImageView.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootBinding implements ViewBinding {
    @NonNull
    public final ImageView adButton;
    @NonNull
    public final ConstraintLayout rootView;

    public RootBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.adButton = imageView;
    }

    /** The image, as the loading screen's progress bar names it. */
    @NonNull
    public ImageView getImage() {
        return this.adButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
