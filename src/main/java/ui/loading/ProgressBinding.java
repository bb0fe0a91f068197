package ui.loading;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose root is a single ProgressBar. LoadingBinding constructs it with the same bar
 * for both fields. getRoot returns progressBar.
 */
public final class ProgressBinding implements ViewBinding {

    public final ProgressBar progressBar;

    public final ProgressBar progressIndicator;

    public ProgressBinding(ProgressBar progressBar, ProgressBar progressIndicator) {
        this.progressBar = progressBar;
        this.progressIndicator = progressIndicator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.progressBar;
    }
}
