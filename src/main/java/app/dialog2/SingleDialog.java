/*
 * Dialog base that lets only one of its instances show at a time, through a process-wide flag. It
 * reapplies the system bar settings both when the dialog is shown and whenever its window regains
 * focus.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.ui.SystemBars;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SingleDialog extends Dialog {
    /**
     * Shared by every instance of every subclass. It is set only after show succeeds and cleared
     * by any dismiss.
     */
    public static final AtomicBoolean isShowing = new AtomicBoolean(false);

    public SingleDialog(Context context) {
        super(context, 2132083569);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Window window = getWindow();
            SystemBars.configureSystemBars(window, window.getDecorView());
        }
    }

    @Override
    public final void show() {
        if (!isShowing.get()) {
            // The flag set here is cleared again after show whether or not show succeeded. If show
            // throws, isShowing stays false, so a later call can try again.
            getWindow().setFlags(8, 8);
            Window window = getWindow();
            SystemBars.configureSystemBars(window, window.getDecorView());

            try {
                super.show();
                isShowing.set(true);
            } catch (Exception ignored) {
            }

            getWindow().clearFlags(8);
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        isShowing.set(false);
    }
}
