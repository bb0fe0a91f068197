package app.layout.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

/**
 * Tracks a vertical drag on the header: intercept decides whether a touch starts a drag, and
 * onTouchEvent follows the active pointer until up or cancel.
 */
public abstract class AppBarDragBehavior extends HeaderOffsetBehavior {
    public int activePointerId;
    public boolean isDragging;
    public int lastTouchY;
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;
    /** The app bar's last nested-scrolling child, or null when none has scrolled yet. */
    public Reference scrollingChildRef;
    /** The fling of the last drag's up; null until the first one. */
    public OverScroller scroller;
    
    public AppBarDragBehavior() {
    }
    
    public AppBarDragBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        // The slop is read from the parent's view configuration only while the stored value is
        // negative.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        
        int actionMasked = ev.getActionMasked();
        // During a drag, a move of more than touchSlop pixels from the last Y is intercepted; for
        // example, slop 8, last Y 100 and Y 109 intercepts.
        if (actionMasked == MotionEvent.ACTION_MOVE && isDragging) {
            if (activePointerId == MotionEvent.INVALID_POINTER_ID) return false;
            
            int pointerIndex = ev.findPointerIndex(activePointerId);
            // The tracked pointer may be absent from this event, leaving no Y to compare.
            if (pointerIndex == -1) return false;
            
            int y = (int) ev.getY(pointerIndex);
            int yDiff = Math.abs(y - lastTouchY);
            if (yDiff > touchSlop) {
                lastTouchY = y;
                return true;
            }
        }
        
        actionMasked = ev.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // Each down starts fresh: the old pointer is dropped before deciding whether this
            // touch may begin a drag.
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            
            final int x = (int) ev.getX();
            final int y = (int) ev.getY();
            
            // A non-null child must have the expected app bar type here
            if (child != null && !(child instanceof AppBarLayout)) {
                throw new ClassCastException();
            }
            
            // Dragging is only allowed while the tracked scrolling child is shown and scrolled to its top
            boolean canDrag = true;
            Reference scrollingChildRef = this.scrollingChildRef;
            if (scrollingChildRef != null) {
                View scrollingChild = (View) scrollingChildRef.get();
                canDrag = scrollingChild != null && scrollingChild.isShown()
                        && !scrollingChild.canScrollVertically(-1);
            }
            
            // A drag starts only when the touch lands inside the child's bounds and the scroll
            // check above allows it.
            isDragging = canDrag &&
                    parent.isPointInChildBounds(child, x, y);
            
            if (isDragging) {
                lastTouchY = y;
                // The only pointer of a down event is at index 0.
                activePointerId = ev.getPointerId(0);
                if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
                // A new drag catches the header where a running fling has brought it.
                if (scroller != null) scroller.forceFinished(true);
            }
        }
        
        // Every event seen while a tracker exists is added, so velocity covers the whole gesture.
        if (velocityTracker != null) velocityTracker.addMovement(ev);
        return false;
    }
    
    @Override
    public final boolean onTouchEvent (CoordinatorLayout parent,
            View child,
            MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                    final float yVelocity = velocityTracker.getYVelocity(activePointerId);
                    // The header flings on from its offset at the finger's speed, within its range.
                    final AppBarLayout appBar = (AppBarLayout) child;
                    if (scroller == null) scroller = new OverScroller(appBar.getContext());
                    scroller.fling(0, getTopAndBottomOffset(), 0, Math.round(yVelocity),
                            0, 0, -appBar.getTotalScrollRange(), 0);
                    ViewCompat.postOnAnimation(appBar, new Runnable() {
                        @Override
                        public void run() {
                            if (scroller.computeScrollOffset()) {
                                offsetHeader(appBar, scroller.getCurrY());
                                ViewCompat.postOnAnimation(appBar, this);
                            }
                        }
                    });
                }
            // Up falls through here after any fling, so up and cancel both clear the drag state
            // and release any tracker.
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    // A recycled tracker must not be reused, so the reference is cleared and the
                    // next drag obtains a new one.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = event.findPointerIndex(activePointerId);
                // If the tracked pointer is absent, the event is left unhandled and lastTouchY
                // keeps its old value.
                if (activePointerIndex == -1) {
                    return false;
                }
                
                final int y = (int) (event.getY(activePointerIndex));
                // The header follows the finger: moving up by 10 pixels offsets it 10 further up.
                offsetHeader((AppBarLayout) child, getTopAndBottomOffset() - (lastTouchY - y));
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Only a lift of the tracked pointer moves tracking: to index 1 if index 0
                // lifted, otherwise to index 0.
                if (event.getPointerId(event.getActionIndex()) != activePointerId) break;
                final int newPointerIndex = event.getActionIndex() == 0 ? 1 : 0;
                activePointerId = event.getPointerId(newPointerIndex);
                // Adding 0.5 before truncating rounds to the nearest pixel: 99.6 becomes 100.
                lastTouchY = (int) (event.getY(newPointerIndex) + 0.5f);
            }
            break;
        }
        
        if (velocityTracker != null) velocityTracker.addMovement(event);
        // Returns true while a drag is in progress, so the parent keeps sending the touches here.
        return isDragging;
    }
    
    /** Moves the header to the offset, kept between minus the app bar's scroll range and 0. */
    private void offsetHeader(AppBarLayout appBar, int offset) {
        offset = Math.max(-appBar.getTotalScrollRange(), Math.min(0, offset));
        if (viewOffsetHelper.verticalOffsetEnabled && viewOffsetHelper.targetTop != offset) {
            viewOffsetHelper.targetTop = offset;
            viewOffsetHelper.applyOffsets();
        }
    }
}
