package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a list row that is one FrameLayout (the ad slot of a playlist grid); the frame
 * is the root.
 */
public final class ItemFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frame;

    public ItemFrameBinding(@NonNull FrameLayout frame) {
        this.frame = frame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.frame;
    }
}
