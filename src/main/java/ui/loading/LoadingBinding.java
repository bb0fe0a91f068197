/*
 * View binding for a loading screen. inflate builds the layout without attaching it to the parent,
 * then finds four required child views. It throws NullPointerException naming the resource of the
 * first one that is missing. The progress bar is wrapped in a ProgressBinding, and the root
 * FrameLayout serves as both rootView and contentContainer.
 */
package ui.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final FrameLayout contentContainer;

    public final TextView titleText;

    public final ImageView iconImage;

    public final ProgressBinding progressBinding;

    public final FrameLayout overlayContainer;

    /**
     * The parameter order differs from the field order; inflate passes the overlay second and the
     * root last as the content container.
     */
    public LoadingBinding(FrameLayout rootView, FrameLayout overlayContainer, TextView titleText, ImageView iconImage, ProgressBinding progressBinding, FrameLayout contentContainer) {
        this.rootView = rootView;
        this.overlayContainer = overlayContainer;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.progressBinding = progressBinding;
        this.contentContainer = contentContainer;
    }

    public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(2131624335, parent, false);
        // Set to each id just before its lookup, so after a failed lookup it names exactly the
        // view that was missing.
        int failingId;
        failingId = 2131427633;
        FrameLayout overlayContainer = (FrameLayout) ViewBindings.findChildViewById(root, failingId);
        if (overlayContainer != null) {
            failingId = 2131427773;
            TextView titleText = (TextView) ViewBindings.findChildViewById(root, failingId);
            if (titleText != null) {
                failingId = 2131427775;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(root, failingId);
                if (iconImage != null) {
                    failingId = 2131428216;
                    View maybeProgress = ViewBindings.findChildViewById(root, failingId);
                    if (maybeProgress != null) {
                        // A view with this id that is not a ProgressBar makes the cast throw
                        // ClassCastException.
                        ProgressBar indicator = (ProgressBar) maybeProgress;
                        // The same ProgressBar fills both fields of the inner binding.
                        ProgressBinding progressBinding = new ProgressBinding(indicator, indicator);
                        FrameLayout rootLayout = (FrameLayout) root;
                        return new LoadingBinding(rootLayout, overlayContainer, titleText, iconImage, progressBinding, rootLayout);
                    }
                }
            }
        }
        String missing = root.getResources().getResourceName(failingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
