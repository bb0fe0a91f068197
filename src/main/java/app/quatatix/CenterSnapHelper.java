/*
 * Snap helper that picks the fling target from horizontal velocity. A fling faster than 400 jumps
 * to the last visible item, and one faster than 400 the other way goes to the first visible item.
 * Anything in between snaps to the view findSnapView picks. It returns -1 when no target is found.
 */
package app.quatatix;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class CenterSnapHelper extends LinearSnapHelper {
    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int i, int i2) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return -1;
        }
        View view = findSnapView(layoutManager);
        if (view == null) {
            return -1;
        }
        // A ScrollVectorProvider that is not a LinearLayoutManager fails this cast.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int position = layoutManager.getPosition(view);
        // For example, velocity 500 gives the last visible position, -500 gives the first, and 100
        // gives the snap view's position. Exactly 400 or -400 counts as slow.
        if (i > 400) {
            findFirstVisibleItemPosition = findLastVisibleItemPosition;
        } else if (i >= -400) {
            findFirstVisibleItemPosition = position;
        }
        // The visible-position lookups return -1 when nothing is laid out, and that value passes
        // straight through.
        if (findFirstVisibleItemPosition == -1) {
            return -1;
        }
        return findFirstVisibleItemPosition;
    }
}
