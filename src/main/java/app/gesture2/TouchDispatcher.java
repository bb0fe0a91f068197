/*
 * Single touch listener that routes each pointer of a MotionEvent to the topmost visible
 * GestureView under it, searching the views from last to first. pointerViews remembers which view
 * each pointer id was last in; when a pointer moves into another view, the new view's chain gets
 * cancel and the old one gets end, and leaving every view ends the old one. Pointer down and up
 * events act on the acting pointer alone, and all other actions apply to every pointer in the
 * event.
 */
package app.gesture2;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;

public final class TouchDispatcher implements View.OnTouchListener
{
    public final GestureView[] pointerViews;
    public final View[] pointerTargets;
    public final ArrayList<GestureView> views;

    public TouchDispatcher(ArrayList<GestureView> views)
    {
        // Indexed by pointer id, so an id of 10 or more makes onTouch return false.
        this.pointerViews = new GestureView[10];
        this.pointerTargets = new View[10];
        new LinkedList();
        this.views = views;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        int rawAction = event.getAction();
        // Masking with 255 drops the pointer index bits: a second finger going down gives a raw
        // value such as 0x105, which masks to 5 (ACTION_POINTER_DOWN).
        int action = rawAction & 255;
        int pointerId;
        // Pointer up and down become 1 and 0 for the acting pointer only, so gestures see the same
        // codes as for the first finger.
        if(action == 6)
        {
            pointerId = event.getPointerId(event.getActionIndex());
            action = 1;
        }
        else if(action == 5)
        {
            pointerId = event.getPointerId(event.getActionIndex());
            action = 0;
        }
        else
        {
            // Cancel is treated as up, so each pointer goes through the up handling below;
            // pointerId -1 marks that every pointer in the event is handled.
            if(action == 3)
            {
                action = 1;
            }

            pointerId = -1;
        }

        for(int index = 0; index < event.getPointerCount(); ++index)
        {
            final int pid = event.getPointerId(index);
            if(pointerId == -1 || pid == pointerId)
            {
                // Returning here skips the remaining pointers of this event.
                if(pid >= this.pointerViews.length)
                {
                    return false;
                }

                final float downX = event.getX(index);
                final float downY = event.getY(index);
                int defaultPointer = GestureView.DEFAULT_POINTER;
                final ArrayList<GestureView> arrayList = this.views;
                boolean hit = false;
                // topmost visible view under the pointer receives the event
                for(int i = arrayList.size() - 1; i >= 0; --i)
                {
                    final GestureView gestureView = arrayList.get(i);
                    final int left = gestureView.getLeft();
                    final int top = gestureView.getTop();
                    final int width = gestureView.getWidth();
                    final int height = gestureView.getHeight();
                    // Event coordinates are compared with getLeft and getTop, so the views are
                    // expected to be placed in the coordinate space of the view this listener is
                    // attached to; the right and bottom edges fall outside.
                    if(gestureView.getVisibility() != View.VISIBLE || downX < left || downY < top || downX >= left + width || downY >= top + height)
                    {
                        continue;
                    }
                    // Entering a new view cancels that view's chain for this pointer and ends the
                    // old one, which receives the unmasked rawAction rather than the normalized
                    // action.
                    if(gestureView != this.pointerViews[pid])
                    {
                        final Gesture gesture = gestureView.getGesture();
                        if(gesture != null)
                        {
                            gesture.cancel(pid);
                        }
                        final GestureView gestureView2 = this.pointerViews[pid];
                        if(gestureView2 != null)
                        {
                            final int n2 = (int)downX - gestureView2.getLeft();
                            final int n3 = (int)downY - this.pointerViews[pid].getTop();
                            final Gesture gesture2 = gestureView2.getGesture();
                            if(gesture2 != null)
                            {
                                gesture2.end(pid, rawAction, n2, n3);
                            }
                        }
                    }
                    this.pointerViews[pid] = gestureView;
                    // Coordinates become view-local: a touch at x 350 in a view with left 300
                    // reaches the gesture as 50.
                    final int n4 = (int)downX - left;
                    final int n5 = (int)downY - top;
                    final Gesture gesture3 = gestureView.getGesture();
                    if(gesture3 != null)
                    {
                        gesture3.move(pid, action, n4, n5);
                    }
                    hit = true;
                    break;
                }
                if(!hit)
                {
                    if(this.pointerViews[pid] != null)
                    {
                        final int n6 = (int)downX - this.pointerViews[pid].getLeft();
                        final int n7 = (int)downY - this.pointerViews[pid].getTop();
                        final Gesture gesture4 = this.pointerViews[pid].getGesture();
                        if(gesture4 != null)
                        {
                            gesture4.end(pid, rawAction, n6, n7);
                        }
                    }
                    this.pointerViews[pid] = null;
                }
                // After an up or cancel the pointer forgets its view, so the next down has no
                // previous view to end.
                if(action == 1)
                {
                    this.pointerViews[pid] = null;
                }
            }
        }

        return true;
    }
}
