/*
 * Tells a short tap from a long hold on a wardrobe button line. A press stamps the time and starts
 * a new worker thread; release or cancel sets released and interrupts that thread. When onCancel
 * comes before holdDelayMs has passed, it shows a hint dialog, stored on the line, whose button
 * and cancel listeners clear it again.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.WardrobeAction;
import com.ixtenix.talkingfriends.gui.view.wardrobe.view.WardrobeItemButtonsLineView;

import app.net.TaskRunnable;
import view.pressfeedback.TintPressListener;

public final class LongPressTouchListener extends TintPressListener {

    public final WardrobeItemButtonsLineView view;
    /**
     * False from a press until its release or cancel.
     */
    public boolean released;
    public long pressTime;
    public final long holdDelayMs;
    public Thread pressThread;

    public LongPressTouchListener(WardrobeItemButtonsLineView view) {
        this.view = view;
        // Three seconds, which the hint reports as 3 after integer division by 1000.
        holdDelayMs = 3000;
    }

    @Override
    public final void onRelease(View v, MotionEvent event) {
        super.onRelease(v, event);
        released = true;
        Thread th = pressThread;
        if (th != null) {
            th.interrupt();
        }
    }

    @Override
    public final void onPress(View v, MotionEvent event) {
        super.onPress(v, event);
        pressTime = System.currentTimeMillis();
        released = false;
        TaskRunnable runnable = new TaskRunnable(3, this, v);
        // The field is overwritten on each press, so interrupts reach only the latest thread.
        pressThread = new Thread(runnable);
        pressThread.start();
    }

    @Override
    public final void onCancel(View v, MotionEvent event) {
        super.onCancel(v, event);
        released = true;
        // Let go before the hold delay ran out
        if (pressTime + holdDelayMs > System.currentTimeMillis()) {
            Thread th = pressThread;
            if (th != null) {
                th.interrupt();
            }
            WardrobeItemButtonsLineView instance = view;
            // The hint only appears when the line is enabled, its on image is visible and no
            // earlier hint is still showing.
            if (instance.isEnabled() && instance.onButtonImage.isShown()) {
                Dialog dialog = instance.dialog;
                if (dialog == null || !dialog.isShowing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(instance.getContext());
                    builder.setMessage(String.format(instance.getContext().getString(2132018357), (int) (holdDelayMs / 1000)));
                    builder.setNeutralButton(2132017748, new DialogClickListener(this, 0));
                    builder.setOnCancelListener(new DialogCancelListener(this, 0));
                    // Registered together with the dialog and removed by the kind 0 click and
                    // cancel listeners, which also null the dialog field.
                    instance.eventBus.addListener(-7, instance);
                    instance.dialog = builder.show();
                }
            }
        }
    }

    /**
     * The hold's action, once the press outlasted holdDelayMs: recycles the add-on, with the
     * guard-then-fire steps of the line's other buttons (line and on image enabled; the image is
     * disabled before the action fires).
     */
    public final void performAction(View v) {
        if (view.isEnabled() && view.onButtonImage.isEnabled()) {
            view.onButtonImage.setEnabled(false);
            view.stateManager.fireWithData(WardrobeAction.RECYCLE_ADDON, null);
        }
    }
}
