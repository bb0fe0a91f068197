/*
 * Makes a SoftViewPlaceholderView follow its children: adding a child makes it VISIBLE if it is
 * not already shown, and removing a child hides it with GONE once its child count is zero or less.
 */
package news.media;

import android.view.View;
import android.view.ViewGroup;

import com.ixtenix.promo.news.ui.SoftViewPlaceholderView;

import java.util.Objects;

public final class PlaceholderHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final SoftViewPlaceholderView placeholder;

    public PlaceholderHierarchyListener(SoftViewPlaceholderView softViewPlaceholderView) {
        this.placeholder = softViewPlaceholderView;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        Objects.toString(parent);
        Objects.toString(child);
        SoftViewPlaceholderView softViewPlaceholderView = this.placeholder;
        // isShown is also false when an ancestor is hidden, and in that case visibility is still
        // set on this view.
        if (!softViewPlaceholderView.isShown()) {
            softViewPlaceholderView.setVisibility(0);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        Objects.toString(parent);
        Objects.toString(child);
        SoftViewPlaceholderView softViewPlaceholderView = this.placeholder;
        if (softViewPlaceholderView.getChildCount() <= 0) {
            softViewPlaceholderView.setVisibility(8);
        }
    }
}
