/*
 * Shows a large, non-cancelable progress spinner inside an AlertDialog with a transparent
 * background and hidden system bars. When the fragment pauses but is not being removed, it posts a
 * delayed task against the spinner.
 */
package com.ixtenix.felis.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.window.area.b_2;

@StabilityInferred(parameters = 0)
public final class ProgressDialogFragment extends DialogFragment {
    public ProgressBar progressBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The field stays null until this method runs, which is why onPause checks it before use.
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleLarge);
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(progressBar)
                .create();
        // With cancelable off, neither the back button nor a touch outside the dialog dismisses
        // it, so only code can close it.
        setCancelable(false);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
            controller.hide(WindowInsetsCompat.Type.systemBars());
            // Hidden bars come back briefly after a swipe from the edge and then hide again.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        return dialog;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A fragment that is being removed gets no delayed task.
        if (isRemoving()) {
            return;
        }
        final View view = progressBar;
        if (view != null) {
            // The task is posted on the view, so it runs on the main thread about 200 ms later.
            view.postDelayed(new b_2(view, 6), 200L);
        }
    }
}
