/*
 * Binds a ConstraintLayout that holds a left and a right ImageView. bind() looks the children up
 * one at a time, tracking which id it is checking so that a failure names the first missing view.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The root must be a ConstraintLayout, because bind() casts the given view to that type.
 */
public final class ImagePairBinding implements ViewBinding {
    public final ImageView leftImage;
    public final ImageView rightImage;

    public final ConstraintLayout rootView;

    public ImagePairBinding(ConstraintLayout rootView, ImageView imageLeft, ImageView imageRight) {
        this.rootView = rootView;
        this.leftImage = imageLeft;
        this.rightImage = imageRight;
    }

    /**
     * Checks three child ids in order and stops at the first one missing. If image_left is present
     * but image_right is absent, id still holds image_right, so the exception names that view.
     */
    public static ImagePairBinding bind(View rootView) {
        // Id of the view currently being looked up, reported if it is missing
        int id = R.id.image_left;
        ImageView imageLeft = ViewBindings.findChildViewById(rootView, R.id.image_left);
        if (imageLeft != null) {
            id = R.id.image_right;
            ImageView imageRight = ViewBindings.findChildViewById(rootView, R.id.image_right);
            if (imageRight != null) {
                // This third view must also exist for binding to succeed, although it is not kept
                // in the result.
                id = R.id.image_terribly;
                ImageView imageTerribly = ViewBindings.findChildViewById(rootView, R.id.image_terribly);
                if (imageTerribly != null) {
                    return new ImagePairBinding((ConstraintLayout) rootView, imageLeft, imageRight);
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for a readable
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
