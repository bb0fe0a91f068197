/*
 * Touch layer that runs a drag session stored in a shared DragSessionController.
 * onInterceptTouchEvent sees every gesture first: on down it records the first pointer's id and
 * the display size, and once the controller's dragging flag is set it returns true so the rest of
 * the gesture comes to onTouchEvent. onTouchEvent then moves the floating DragShadowView window,
 * tracks which drop target lies under the finger and ends the drag on up or cancel.
 * setDragController must be called before any touch or key event arrives, since all four handlers
 * read the controller with no null check.
 */
package app.quavivel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import puzzle.drag.DragSessionController;
import puzzle.drop.DropHighlightable;
import puzzle.drop.DropListener;

public abstract class DragOverlayView extends FrameLayout {
    /**
     * Set through setDragController; it holds the state both touch handlers share, including
     * dragging, the pointer id, the down point and the hovered target.
     */
    public DragSessionController dragController;
    /**
     * Grid whose children DragTouchListener adds to the controller's drop targets when a drag
     * starts, so each child must implement DropHighlightable.
     */
    public GridView gridView;

    public DragOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        DragSessionController dragSessionController = this.dragController;
        if (dragSessionController.dragging) {
            int touchX;
            int touchY;
            // Masking drops the pointer index, so the code compares plain actions: 0 down, 1 up, 2
            // move, 3 cancel, 6 a secondary pointer going up.
            int action = event.getAction() & 255;
            if (action == 6) {
                // Only the pointer that started the drag may end it
                if (event.getPointerId(event.getActionIndex()) != dragSessionController.pointerId) {
                    return false;
                }
                // Rewritten as a full up so the drag ends through the same branch as a normal
                // release.
                action = 1;
            }
            // Clamped to the display, e.g. on a 1080-pixel-wide screen a raw x of 1100 becomes
            // 1079 and -5 becomes 0; metrics is filled on the down that onInterceptTouchEvent
            // handles.
            touchX = (int) event.getRawX();
            DisplayMetrics metrics = dragSessionController.metrics;
            int i = metrics.widthPixels;
            if (touchX < 0) {
                touchX = 0;
            } else if (touchX >= i) {
                touchX = i - 1;
            }
            touchY = (int) event.getRawY();
            int i2 = metrics.heightPixels;
            if (touchY < 0) {
                touchY = 0;
            } else if (touchY >= i2) {
                touchY = i2 - 1;
            }
            switch (action) {
                case 0:
                    dragSessionController.downX = touchX;
                    dragSessionController.downY = touchY;
                    break;
                case 1:
                    if (dragSessionController.dragging) {
                        // The drop point is the finger shifted by the shadow's drag offsets, the
                        // same point the move branch hit-tests, so the drop lands on the target
                        // that was highlighted.
                        dragSessionController.onDrag(touchX + dragSessionController.dragOverlay.getDragOffsetX(), touchY - dragSessionController.dragOverlay.getDragOffsetY());
                    }
                    dragSessionController.endDrag();
                    break;
                case 2:
                    DragShadowView dragShadowView = dragSessionController.dragOverlay;
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    WindowManager.LayoutParams layoutParams = dragShadowView.layoutParams;
                    // The window follows the unclamped raw point: raw (500, 300), touch offsets
                    // (60, 50) and drag offsets (0, 40) give x 440 and y 210, and y is then raised
                    // to pulseOffset if it is smaller.
                    int shadowY = rawY - dragShadowView.touchOffsetY - dragShadowView.dragOffsetY;
                    layoutParams.x = rawX - dragShadowView.touchOffsetX + dragShadowView.dragOffsetX;
                    layoutParams.y = Math.max(shadowY, dragShadowView.pulseOffset);
                    dragShadowView.windowManager.updateViewLayout(dragShadowView, layoutParams);
                    // The hit-test point moves up by dragOffsetY to match the shadow, which is
                    // drawn above the finger.
                    touchX += dragSessionController.dragOverlay.getDragOffsetX();
                    touchY -= dragSessionController.dragOverlay.getDragOffsetY();
                    int[] location = dragSessionController.locationBuffer;
                    DropHighlightable findViewAt = dragSessionController.findViewAt(touchX, touchY, location);
                    if (findViewAt != null) {
                        DropHighlightable hoverViewRef = dragSessionController.hoveredView;
                        // Same target as on the last move, so no background needs redrawing.
                        if (hoverViewRef == findViewAt) {
                            int i3 = location[0];
                            int i4 = location[1];
                        } else {
                            // The previously hovered cell gets its plain background back first;
                            // targets are cast to PuzzlePieceView, so every registered drop target
                            // must be one.
                            if (hoverViewRef != null) {
                                int i3 = location[0];
                                int i4 = location[1];
                                ((PuzzlePieceView) hoverViewRef).updateBackground();
                            }
                            DropListener dropListener = dragSessionController.dropListener;
                            int slotX = location[0];
                            int slotY = location[1];
                            PuzzlePieceView puzzlePieceView = (PuzzlePieceView) findViewAt;
                            if (GingersBirthdayApplication.isPlaying) {
                                // Three highlights, shown only while the application's isPlaying
                                // flag is set: an empty cell that accepts the dragged piece, an
                                // empty cell that refuses it, and a filled cell.
                                puzzlePieceView.setBackgroundResource(puzzlePieceView.empty ? puzzlePieceView.acceptsDrop(dropListener) ? 2131099719 : 2131099721 : 2131099723);
                            }
                        }
                    } else {
                        DropHighlightable hoverViewRef = dragSessionController.hoveredView;
                        if (hoverViewRef != null) {
                            int i3 = location[0];
                            int i4 = location[1];
                            ((PuzzlePieceView) hoverViewRef).updateBackground();
                        }
                    }
                    // Stored even when null, so the next move can tell that the target changed.
                    dragSessionController.hoveredView = findViewAt;
                    break;
                case 3:
                    // Cancel ends the session without calling onDrag.
                    dragSessionController.endDrag();
                    break;
            }
            // Every event is consumed while dragging; otherwise it passes on.
            return true;
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        DragSessionController dragSessionController = this.dragController;
        int action = event.getAction() & 255;
        // True only for a secondary pointer going down or up, and cleared by any other action;
        // DragTouchListener neither starts nor ends a drag while it is set.
        dragSessionController.dropped = action == 5 || action == 6;
        DisplayMetrics displayMetrics = dragSessionController.metrics;
        if (action == 0) {
            // Only the first pointer's id is kept, and metrics is refreshed in place so both
            // handlers clamp to the current display size.
            dragSessionController.pointerId = event.getPointerId(0);
            ((WindowManager) dragSessionController.context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        }
        int x = (int) event.getRawX();
        int i = displayMetrics.widthPixels;
        if (x < 0) {
            x = 0;
        } else if (x >= i) {
            x = i - 1;
        }
        int y = (int) event.getRawY();
        int i2 = displayMetrics.heightPixels;
        if (y < 0) {
            y = 0;
        } else if (y >= i2) {
            y = i2 - 1;
        }
        switch (action) {
            case 0:
                dragSessionController.downX = x;
                dragSessionController.downY = y;
                // Each new gesture starts with no hovered target.
                dragSessionController.hoveredView = null;
                break;
            case 1:
            case 3:
                // Unlike onTouchEvent, the point given to onDrag here is the clamped finger
                // position with no drag offset applied.
                if (dragSessionController.dragging) {
                    dragSessionController.onDrag(x, y);
                }
                dragSessionController.endDrag();
                break;
        }
        // Once dragging is set, returning true takes the rest of the gesture away from the
        // children and sends it to onTouchEvent.
        return dragSessionController.dragging;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // While dragging, key events stop here and reach no child view.
        return this.dragController.dragging || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchUnhandledMove(View focused, int direction) {
        this.dragController.getClass();
        // Focus is never moved on an unhandled direction.
        return false;
    }

    public GridView getGridView() {
        return gridView;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public void setDragController(DragSessionController dragController) {
        this.dragController = dragController;
    }
}
