/*
 * Holds the views of the video gallery's start screen as they are handed in: the root layout, a
 * banner frame, a nested header binding and the list. Nothing is looked up or checked here.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import bindings.ImagePairBinding;

/** The views of the video gallery's start screen: banner frame, header and the list. */
public final class ObfuscatedShowCaseBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout frame;
    public final ImagePairBinding header;
    public final RecyclerView recyclerView;

    public ObfuscatedShowCaseBinding(ConstraintLayout root, FrameLayout frame, ImagePairBinding header,
                                     RecyclerView recyclerView) {
        this.root = root;
        this.frame = frame;
        this.header = header;
        this.recyclerView = recyclerView;
    }

    /**
     * The return type is narrowed to ConstraintLayout, so callers get the layout type without a
     * cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
