/*
 * Holds typed references to a layout whose ConstraintLayout root contains an ad frame, a nested
 * image-pair header and a RecyclerView; getRoot returns that root.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ContentBinding implements ViewBinding {
    public final RecyclerView list;
    public final ImagePairBinding header;
    public final FrameLayout frame;

    public final ConstraintLayout rootView;

    /**
     * Arguments are stored under other names: adLayout becomes frame and quizList becomes list.
     */
    public ContentBinding(ConstraintLayout rootView, FrameLayout adLayout,
                          ImagePairBinding header, RecyclerView quizList) {
        this.rootView = rootView;
        this.frame = adLayout;
        this.header = header;
        this.list = quizList;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
