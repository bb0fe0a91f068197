/*
 * Holds the views of a layout whose ConstraintLayout root contains an ad frame, an inner content
 * container, a player view, a nested image-pair header and a RecyclerView.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jwplayer.pub.view.JWPlayerView;

public final class ListLayoutBinding implements ViewBinding {
    public final ConstraintLayout content;
    public final JWPlayerView player;
    public final RecyclerView list;
    public final ImagePairBinding header;
    public final FrameLayout frame;

    public final ConstraintLayout rootView;

    /**
     * The parameter order differs from the field order, and adLayout is stored as frame; callers
     * must pass the views in the signature's order.
     */
    public ListLayoutBinding(ConstraintLayout rootView, FrameLayout adLayout,
                             ConstraintLayout content, JWPlayerView player,
                             ImagePairBinding header, RecyclerView list) {
        this.rootView = rootView;
        this.frame = adLayout;
        this.content = content;
        this.player = player;
        this.header = header;
        this.list = list;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
