/*
 * Handles only request code 20: it removes itself from the NavigationHostController found for the
 * activity, runs the callback and returns true; any other code returns false and leaves it
 * registered.
 */
package signin;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.navigation.results.NavigationHostController;
import app.navigation2.ActivityResultListener;

public final class ActivityResultHandler implements ActivityResultListener {
    public final FragmentActivity activity;
    public final kotlin.jvm.functions.Function0 callback;

    public ActivityResultHandler(FragmentActivity activity, kotlin.jvm.functions.Function0 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Bundle data) {
        if (requestCode != 20) {
            return false;
        }
        ((NavigationHostController) app.navigation2.FindNavigationKt.findNavigation(activity)).removeResultListener(this);
        // Removal comes first, so a throw from the callback still leaves this handler
        // unregistered.
        callback.invoke();
        return true;
    }
}
