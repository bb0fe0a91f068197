/*
 * View binding whose root is the title TextView itself; the subtitle is held separately and is not
 * part of getRoot.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
    public final TextView subtitle;

    public final TextView title;

    public LabelBinding(TextView title, TextView subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.title;
    }
}
