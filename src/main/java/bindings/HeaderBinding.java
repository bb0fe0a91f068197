/*
 * View binding over a ConstraintLayout root that keeps references to its frame and title views.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class HeaderBinding implements ViewBinding {
    public final FrameLayout frame;
    public final TextView title;

    public final ConstraintLayout rootView;

    /**
     * Only rootView, frame and title are stored, so no header or list can be reached through this
     * binding even though the constructor takes them.
     */
    public HeaderBinding(ConstraintLayout rootView, FrameLayout adLayout, ImagePairBinding header,
                         RecyclerView list, TextView title) {
        this.rootView = rootView;
        this.frame = adLayout;
        this.title = title;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
