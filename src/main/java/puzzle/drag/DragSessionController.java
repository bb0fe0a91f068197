/*
 * Hit-tests drag points against a list of drop targets and gives hover feedback. onDrag uses
 * findViewAt to find the topmost target under the point, refreshes that piece's background and
 * tells dropListener whether the piece accepts the drop. endDrag acts only while dragging is set:
 * it shows the dragged view again, empties the overlay session's target list and removes the
 * shadow window. hitRect and locationBuffer are shared scratch buffers, so overlapping calls would
 * overwrite each other's values.
 */
package puzzle.drag;

import app.quavivel.DragOverlayView;
import app.quavivel.DragShadowView;
import app.quavivel.PuzzlePieceView;

import puzzle.drop.DropHighlightable;
import puzzle.drop.DropListener;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import java.util.ArrayList;

/**
 * Tracks a drag over the registered drop targets and highlights
 * the puzzle piece below the dragged point.
 */
public final class DragSessionController {

    public final Context context;

    public int pointerId;

    public boolean dropped;

    public Object dragData;

    public float downX;

    public float downY;

    /**
     * True while a drag is in progress.
     */
    public boolean dragging;

    public int dragSlop;

    /**
     * Untyped list of DropHighlightable targets. It is searched from the end, so where hit rects
     * overlap, a later entry wins.
     */
    public ArrayList dropTargets;

    public DragOverlayView session;

    public View draggedView;

    public DragShadowView dragOverlay;

    public DropHighlightable hoveredView;

    public DropListener dropListener;

    /**
     * Temporary variables.
     */
    public final Rect hitRect = new Rect();

    public final int[] locationBuffer = new int[2];

    public InputMethodManager inputMethodManager;

    public final DisplayMetrics metrics = new DisplayMetrics();

    public DragSessionController(Context context) {
        this.dropTargets = new ArrayList();
        this.context = context;
    }
    //
    // Public
    //

    public final void onDrag(float x, float y) {
        DropHighlightable overView = null;

        // Besides returning the hit, this overwrites locationBuffer with the point's offset inside
        // the found view.
        overView = findViewAt((int) x, (int) y, locationBuffer);

        // A point over no target does nothing. On a hit, dropListener must already be set, because
        // both branches below call it.
        if (overView != null) {
            // Every target found here is cast to PuzzlePieceView, so a registered target of any
            // other type throws ClassCastException.
            PuzzlePieceView view = (PuzzlePieceView) overView;
            view.updateBackground();
            // Don't change the color if we can't drop on the puzzle piece
            if (view.acceptsDrop(dropListener)) {
                view.empty = false;
                if (GingersBirthdayApplication.isPlaying) {
                    view.setBackgroundResource(2131099722);
                }
                dropListener.onDragOver((View) overView, true);
            } else {
                dropListener.onDragOver((View) overView, false);
            }
        }
    }

    /**
     * Ends the drag operation and removes
     * the drag overlay.
     */
    public final void endDrag() {
        if (dragging) {
            dragging = false;

            if (draggedView != null) {
                draggedView.setVisibility(View.VISIBLE);
            }

            if (session != null) {
                // Assigns a new empty list instead of clearing the old one, so any code still
                // holding the old list keeps its entries.
                session.dragController.dropTargets = new ArrayList<>();
            }

            if (dragOverlay != null) {
                dragOverlay.windowManager.removeView(dragOverlay);
                // Dropping the reference after removal means the next drag starts with no overlay
                // window attached.
                dragOverlay = null;
            }
        }
    }

    public final DropHighlightable findViewAt(int x, int y, int[] locationBuffer) {
        final ArrayList dropTargets = this.dropTargets;
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            final DropHighlightable view = (DropHighlightable) dropTargets.get(i);

            final Rect r = hitRect;
            view.getHitRect(r);

            view.getLocationOnScreen(locationBuffer);
            // getHitRect gives parent coordinates; adding the screen position minus getLeft/getTop
            // moves the rect into screen coordinates. Example: left 10 and screen x 110 turn a hit
            // rect left of 10 into 110.
            r.offset(locationBuffer[0] - view.getLeft(), locationBuffer[1] - view.getTop());
            // Rect.contains excludes the right and bottom edges, so a point lying exactly on them
            // misses this view.
            if (!r.contains(x, y)) {
                continue;
            }

            // Point relative to the view's position on screen
            locationBuffer[0] = x - locationBuffer[0];
            // Example: a point at x 150 over a view whose screen x is 110 gives an offset of 40.
            locationBuffer[1] = y - locationBuffer[1];
            return view;
        }
        // When no target contains the point, locationBuffer holds the last examined view's screen
        // location, or stays unchanged if the list is empty.
        return null;
    }
}
