/*
 * A View holding the head of a Gesture chain, which TouchDispatcher hit-tests and feeds, and which
 * LongPressGesture reads back through gesture and longPressTimeout. setGeom sizes and places it in
 * its RelativeLayout parent from an Insets2 rectangle scaled by the application's scale factors.
 */
package app.gesture2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.billing4.Insets2;
import app.ads10.GameActivityBase;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

public final class GestureView extends View
{
    public static final int DEFAULT_POINTER = 0;
    public Gesture gesture;
    public final int longPressTimeout;

    public GestureView(final Context context)
    {
        super(context);
        // Fixed at 200 ms; LongPressGesture posts its delayed dispatch after this delay and drops
        // a pending press older than this plus 100 ms.
        this.longPressTimeout = 200;
        this.setHapticFeedbackEnabled(false);
        this.setSoundEffectsEnabled(false);
    }

    // appends the gesture to the end of the chain
    public final void addGesture(final Gesture gesture)
    {
        Gesture last = this.gesture;
        if(last != null)
        {
            while(true)
            {
                final Gesture next = last.next;
                if(next == null)
                {
                    break;
                }
                last = next;
            }
            last.next = gesture;
        }
        else
        {
            this.gesture = gesture;
        }
    }

    public final Gesture getGesture()
    {
        return this.gesture;
    }

    public final void setGeom(final Insets2 insets2)
    {
        final int left = insets2.left;
        // Throws ClassCastException unless the parent gave this view RelativeLayout.LayoutParams;
        // right and bottom are used as width and height, each multiplied by scaleX * scaleY, so
        // with scaleX 2 and scaleY 1.5 a right of 100 gives a width of 300.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.getLayoutParams();
        final GameActivityBase access = GingersBirthdayApplication.appContext;
        layoutParams.width = (int)(insets2.right * access.scaleX * access.scaleY);
        layoutParams.height = (int)(insets2.bottom * access.scaleX * access.scaleY);
        layoutParams.leftMargin = (int)(left * access.scaleX * access.scaleY + access.offsetY);
        layoutParams.topMargin = (int)(insets2.top * access.scaleX * access.scaleY + access.pivotY);
    }

    /**
     * Replaces the whole chain, where addGesture appends to it.
     */
    public final void setGesture(final Gesture gesture)
    {
        this.gesture = gesture;
    }
}
