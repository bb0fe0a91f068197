package view.pressfeedback;

import android.view.MotionEvent;
import android.view.View;

/**
 * A base class for implementing a View.OnTouchListener that activates when
 * touch is released and the motion events processed until then stay inside
 * the View's bounds. See {@link #onPress(View, MotionEvent)},
 * {@link #onRelease(View, MotionEvent)} and {@link #onCancel(View, MotionEvent)}.
 */
public abstract class GestureTouchListener implements View.OnTouchListener {

    /**
     * Indicates if touch has been cancelled (depending on motion path from the
     * initial touch event).
     */
    public boolean cancelled = false;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN for any pointer matches its
        // case below.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        float touchX = event.getX();
        float touchY = event.getY();
        int width = v.getWidth();
        int height = v.getHeight();
        // Bounds are half-open: a touch at x == width already counts as off the view. This is the
        // return value for events the switch doesn't consume.
        boolean onView = touchX >= 0 && touchY >= 0 && touchX < width && touchY < height;

        // We only care for the first pointer
        if (event.getPointerId(0) != 0) {
            // Events whose first pointer id isn't 0 skip every callback and leave the cancelled
            // flag untouched.
            return onView;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Starting down
                cancelled = false;
                onPress(v, event);
                return true;
            case MotionEvent.ACTION_UP:
                // Lifted up
                if(cancelled) {
                    // If cancellation occurred before lifting up, don't call any callback
                    return true;
                }

                // Setting cancelled here means a later UP without a new DOWN fires nothing.
                // onCancel runs only for an UP that ends an uncancelled touch.
                cancelled = true;
                onCancel(v, event);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                // We can't determine if the finger is precisely on the view
                // or not anymore (we can only get the position of the last
                // pressed pointer in event.getX()). We simply mark cancellation here,
                // so that no further callbacks get executed, even if the finger
                // happens to get lifted above the same view. The user will then have to
                // touch the view again for clicking it.
                cancelled = true;

                // Fire onRelease, so that views are in a
                // consistent state.
                onRelease(v, event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // After cancellation, moves only report position. Coming back onto the view
                // doesn't re-arm the touch; only a new DOWN does.
                if (cancelled) {
                    return onView;
                }

                // Touch is moving, check if we're still on the view
                if (onView) {
                    // We're still on the view, do nothing
                    return onView;
                } else {
                    // We're no longer on the view, cancel the touch. Call onRelease() to ensure
                    // a consistent state for the view's sub-classes.
                    cancelled = true;
                    onRelease(v, event);
                    return onView;
                }
        }

        // Other actions, such as ACTION_POINTER_UP, reach this point without any callback.
        return onView;
    }

    /**
     * Called when the touch gets cancelled: on {@link MotionEvent#ACTION_CANCEL},
     * when another pointer goes down, or when the touch moves off the view.
     */
    public abstract void onRelease(View v, MotionEvent event);

    /**
     * {@link View.OnTouchListener#onTouch(View, MotionEvent)} callback executed on an initial
     * {@link MotionEvent#ACTION_DOWN}.
     */
    public abstract void onPress(View v, MotionEvent event);

    /**
     * Called on {@link MotionEvent#ACTION_UP} if the touch hasn't been cancelled before.
     */
    public abstract void onCancel(View v, MotionEvent event);
}
