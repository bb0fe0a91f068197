/*
 * A ViewSink that also exposes the view it manages and that view's background drawable.
 */
package app.compat.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import app.bridge.callback.ViewSink;

public interface ViewHost extends ViewSink {
    Drawable getBackgroundDrawable();

    View getView();
}
