/*
 * A full-screen dialog without a title bar, owned by a NewsGridController. A back press only calls
 * the owner's isBlocked and ignores its result; super is never called, so back does not close the
 * dialog by itself. Whenever the window regains focus while an owner activity is set, the system
 * bar setup is applied again to the window and its decor view.
 */
package app.promo2;

import android.view.Window;

import app.ads10.GameActivityBase;
import app.ui.ImmersiveDialog;
import app.ui.SystemBars;

public final class PromoDialog extends ImmersiveDialog {
    public final NewsGridController owner;

    public PromoDialog(NewsGridController owner, GameActivityBase activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen, 0);

        this.owner = owner;
    }

    @Override
    public final void onBackPressed() {
        this.owner.isBlocked();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus || getOwnerActivity() == null) {
            return;
        }
        Window window = getWindow();
        SystemBars.configureSystemBars(window, window.getDecorView());
    }
}
