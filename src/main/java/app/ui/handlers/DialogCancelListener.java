/*
 * Reacts to a dialog being cancelled, picking the cleanup by kind. Kind 0 undoes what
 * LongPressTouchListener set up when it showed its hold hint, kinds 1 and 2 report the cancel to
 * the player's dialog manager, and other kinds close the sharing overlay's loading states and
 * bring back its content panel.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.ixtenix.talkingfriends.gui.view.wardrobe.view.WardrobeItemButtonsLineView;

import app.ads.bidding.AdBridge;
import base.PlayerUiData;
import app.ads10.SharingOverlay;
import app.dialog3.ButtonListener;
import app.dialog3.PromoDialog;
import loading.LoadingState;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final Object target;
    public final int kind;

    public DialogCancelListener(Object view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                WardrobeItemButtonsLineView buttonsLine = ((LongPressTouchListener) target).view;
                // Clearing the stored dialog lets the line show a new hint later, and removing the
                // -7 listener pairs with the addListener call in LongPressTouchListener.onCancel.
                buttonsLine.dialog = null;
                buttonsLine.eventBus.removeListener(-7, buttonsLine);
                break;
            case 1:
                ButtonListener listener = ((PromoDialog) target).listener;
                // A promo dialog without a listener is cancelled with no report.
                if (listener != null) {
                    ((PlayerUiData) listener.b).getDialogManager().onDialogCancelled(listener.a);
                    break;
                }
                break;
            case 2:
                ButtonListener buttonListener = (ButtonListener) target;
                ((PlayerUiData) buttonListener.b).getDialogManager().onDialogCancelled(buttonListener.a);
                break;
            default:
                SharingOverlay overlay = ((SharingOverlay) ((AdBridge) target).delegate);
                LoadingState overlayController = overlay.overlayController;
                if (overlayController != null) {
                    overlayController.deactivate();
                }
                LoadingState overlayState = overlay.getPreviousOverlay();
                // The previous overlay is only deactivated while it is still active.
                if (overlayState != null && overlayState.active) {
                    overlayState.deactivate();
                }
                overlay.showContentPanel();
        }
    }
}
