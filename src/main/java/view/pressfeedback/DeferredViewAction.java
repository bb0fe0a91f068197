package view.pressfeedback;

import app.net.TaskRunnable;
import app.ui.handlers.LongPressTouchListener;

import android.app.AlertDialog;
import android.view.View;

import com.ixtenix.talkingfriends.gui.view.wardrobe.view.WardrobeItemButtonsLineView;

/**
 * Runs a deferred long-press action: action 0 performs it directly, and any other value first
 * checks the wardrobe button line and may show a message dialog instead.
 */
public final class DeferredViewAction implements Runnable {
    public final int action;
    public final TaskRunnable target;

    public DeferredViewAction(TaskRunnable task, int action) {
        this.action = action;
        this.target = task;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // task.sender must be a LongPressTouchListener and task.value a View, or these
                // casts throw ClassCastException.
                TaskRunnable task = this.target;
                ((LongPressTouchListener) task.sender).performAction((View) task.value);
                return;
            default:
                task = this.target;
                LongPressTouchListener listener = (LongPressTouchListener) task.sender;
                WardrobeItemButtonsLineView view = listener.view;
                // performAction runs at once when the line view is disabled or its onButtonImage
                // is not shown. Otherwise only a message dialog appears and the action is not
                // performed.
                if (!view.isEnabled() || !view.onButtonImage.isShown()) {
                    listener.performAction((View) task.value);
                    return;
                } else {
                    new AlertDialog.Builder(view.getContext())
                            .setMessage(view.getContext().getString(2132018358))
                            .show();
                    return;
                }
        }
    }
}
