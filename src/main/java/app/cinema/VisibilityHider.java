/*
 * On each global layout pass, switches the held view from VISIBLE to GONE; a null view, or one
 * already INVISIBLE or GONE, is left as is.
 */
package app.cinema;

import android.view.View;
import android.view.ViewTreeObserver;

public final class VisibilityHider implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;

    public VisibilityHider(View view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }
}
