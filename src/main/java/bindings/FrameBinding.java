/*
 * View binding for a layout made of one FrameLayout, which is both the frame field and the view
 * returned by getRoot.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    public final FrameLayout frame;

    public FrameBinding(FrameLayout adLayout) {
        this.frame = adLayout;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.frame;
    }
}
