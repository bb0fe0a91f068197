/*
 * Routes the onCancel callback of a pressable view to one of four actions picked by kind, after
 * the base listener's own onCancel runs in every branch. Kind 0 gates a wardrobe add-on install
 * behind an activity dialog, kind 1 closes a roulette, kind 2 buys a food pack unless a dialog
 * intervenes, and any other kind dispatches a default sharing action. The view and target fields
 * carry the objects each branch casts to, so the constructor used must match the kind.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.ixtenix.gingersbirthday.food.buy.FoodBuyItemView;
import com.ixtenix.talkingfriends.gui.view.sharinglist.ImageSharingAction;
import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.WardrobeAction;
import com.ixtenix.talkingfriends.gui.view.wardrobe.view.WardrobeItemButtonsLineView;
import com.ixtenix.talkingfriends.view.roulette.RouletteAction;
import com.ixtenix.talkingfriends.view.roulette.view.RouletteView;

import app.ads10.GameActivityBase;
import app.food.FoodBuyItem;
import sharing.ShareTarget;
import sharing.SharingOverlay;
import ui.state.StateMachine;

import view.pressfeedback.TintPressListener;

public final class ButtonActionTouchListener extends TintPressListener {

    /**
     * Chooses the onCancel branch: 0 and 1 are set by the typed constructors, while 2 and any
     * other value only come through the general one.
     */
    public final int kind;
    public final Object view;
    /**
     * Not final because kind 0 stores the dialog it creates here, so later taps can see whether it
     * is still showing; for that kind it starts null.
     */
    public Object target;

    public ButtonActionTouchListener(WardrobeItemButtonsLineView view) {
        super((Object) null);
        this.kind = 0;
        this.view = view;
    }

    public ButtonActionTouchListener(int kind, Object view, Object target) {
        super(null);
        this.kind = kind;
        this.view = view;
        this.target = target;
    }

    public ButtonActionTouchListener(RouletteView instance, StateMachine listener) {
        this.kind = 1;
        this.view = instance;
        this.target = listener;
    }

    @Override
    public final void onCancel(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                super.onCancel(v, event);
                WardrobeItemButtonsLineView buttonsLine = (WardrobeItemButtonsLineView) view;
                if (buttonsLine.isEnabled() && buttonsLine.installButton.isEnabled()) {
                    Dialog dialog = (Dialog) target;
                    // A dialog still on screen blocks both a new dialog and the install, so
                    // repeated taps don't stack dialogs.
                    if (dialog == null || !dialog.isShowing()) {
                        target = ((GameActivityBase) buttonsLine.getContext()).createDialogById(-9);
                        // The install only proceeds when the activity made no dialog for this id;
                        // a returned dialog is kept in target instead.
                        if (target == null) {
                            buttonsLine.installButton.setEnabled(false);
                            buttonsLine.stateManager.fireWithData(WardrobeAction.INSTALL_ADDON, null);
                        }
                    }
                }
                break;
            case 1:
                super.onCancel(v, event);
                // Nothing is fired while the middle layer image is null.
                if (((RouletteView) view).rouletteLayerMiddleImage != null) {
                    ((StateMachine) target).fire(RouletteAction.CLOSE);
                    break;
                }
                break;
            case 2:
                super.onCancel(v, event);
                FoodBuyItemView buyItemView = (FoodBuyItemView) view;
                if (buyItemView.isEnabled()) {
                    switch (buyItemView.buyItem.pack) {
                        case SMALL:
                        case MEDIUM:
                        case BIG:
                        case INFINITY:
                        case UNLOCK:
                            // The second dialog id is only tried when the first yields null, and
                            // either dialog being returned suppresses the purchase.
                            if (((GameActivityBase) buyItemView.getContext()).createDialogById(-11) != null ||
                                    ((GameActivityBase) buyItemView.getContext()).createDialogById(-14) != null) {
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                    // Packs outside the listed five reach here directly, without any dialog check.
                    WardrobeAction action = WardrobeAction.BUY_GC_ITEM;
                    FoodBuyItem item = buyItemView.buyItem;
                    ((StateMachine) target).fireWithData(action, item);
                }
                break;
            default:
                super.onCancel(v, event);
                // Any kind besides 0, 1 and 2, negatives included, lands here and treats view as
                // the sharing overlay and target as the share target.
                if (v.isEnabled()) {
                    ((SharingOverlay) this.view).actionDispatcher.fireWithData(ImageSharingAction.BUTTON_DEFAULT,
                            (ShareTarget) target);
                }
                break;
        }
    }
}
