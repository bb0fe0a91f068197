/*
 * Handles a dialog button click, with the cleanup chosen by kind. Kind 0 is the neutral button of
 * the long-press hint and does the same teardown as DialogCancelListener kind 0, kind 1 resumes
 * the fullscreen renderer activity, and other kinds close the sharing overlay's loading states as
 * the cancel path does.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity;
import com.ixtenix.talkingfriends.gui.view.wardrobe.view.WardrobeItemButtonsLineView;

import app.ads.bidding.AdBridge;
import app.ads10.SharingOverlay;
import loading.LoadingState;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int kind;

    public DialogClickListener(Object view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        switch (kind) {
            case 0:
                WardrobeItemButtonsLineView buttonsLine = ((LongPressTouchListener) target).view;
                buttonsLine.dialog = null;
                buttonsLine.eventBus.removeListener(-7, buttonsLine);
                break;

            case 1:
                FullscreenRendererActivity.Launcher launcher = FullscreenRendererActivity.launcher;
                ((FullscreenRendererActivity) target).onResume();
                break;

            default:
                SharingOverlay overlay = ((SharingOverlay) ((AdBridge) target).delegate);
                LoadingState overlayController = overlay.overlayController;
                if (overlayController != null) {
                    overlayController.deactivate();
                }
                LoadingState overlayState = overlay.getPreviousOverlay();
                if (overlayState != null && overlayState.active) {
                    overlayState.deactivate();
                }
                overlay.showContentPanel();
                // Only this path dismisses the dialog explicitly, after the overlay is restored;
                // the matching cancel path leaves it alone.
                dialogInterface.dismiss();
        }
    }
}
