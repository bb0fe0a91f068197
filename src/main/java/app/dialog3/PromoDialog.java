/*
 * Promo dialog inflated from a layout resource and tied to a ButtonListener. Its listeners are
 * wired lazily: show first checks whether the view reports listeners attached. If it does not,
 * show sets the neutral and close button handlers and a cancel listener, and attaches the view to
 * this dialog, before showing.
 */
package app.dialog3;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ixtenix.talkingfriends.gui.dialog.AlertDialogView;

import app.dispatch.DispatchHandler;
import app.ui.handlers.DialogCancelListener;

public final class PromoDialog extends BaseDialog {

    public final AlertDialogView dialogView2;
    public final ButtonListener listener;

    public PromoDialog(Context context, ButtonListener btnListener) {
        super(
                (AlertDialogView) View.inflate(context, 2131624007,
                        null));

        // Casts the content back to AlertDialogView, so the inflated layout's root must be that
        // type or construction throws.
        dialogView2 = (AlertDialogView) dialogView.getDialogView();

        // The neutral button handler later reads this listener through the dispatch handler's
        // target.
        this.listener = btnListener;
    }

    public final void setupListeners() {
        DispatchHandler neutralVideoListener = new DispatchHandler(this, 28);
        dialogView2.setOnNeutralButtonListener(neutralVideoListener);

        androidx.media3.extractor.flac.TypedDispatchAdapter closeListener = new androidx.media3.extractor.flac.TypedDispatchAdapter(22);
        dialogView2.setOnCloseButtonListener(closeListener);

        DialogInterface.OnCancelListener cancelListener = new DialogCancelListener(this, 1);
        setOnCancelListener(cancelListener);

        dialogView2.attachListener(this);
    }

    @Override
    public final void show() {
        // Setup runs only while the view reports no listeners attached.
        if (!dialogView2.listenersAttached) {
            setupListeners();
        }
        super.show();
    }
}
