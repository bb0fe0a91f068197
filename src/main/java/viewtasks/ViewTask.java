package viewtasks;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ixtenix.talkingfriends.view.roulette.popup.PopupLoseView;

/**
 * A task posted to a view once it is laid out. Kind 12, the wheel's lose popup: its text is sized
 * to the intrinsic width of the background the wheel gave it, as the win popup's frame is.
 */
public final class ViewTask implements Runnable {
    public final Object target;
    public final int kind;

    public ViewTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12) {
            TextView text = ((PopupLoseView) target).popupText;
            Drawable background = text.getBackground();
            if (background != null) {
                text.getLayoutParams().width = background.getIntrinsicWidth();
                text.requestLayout();
            }
        }
    }
}
