/*
 * Turns the onCancel callback on one button of a wardrobe item line into an add-on action chosen
 * by kind. Every branch runs the base onCancel, then acts only while both the line and that button
 * are enabled, disables the button and fires the action with no data through the line's state
 * manager. Disabling first means a repeat callback finds the button off and fires nothing until
 * something enables it again.
 */
package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.WardrobeAction;
import com.ixtenix.talkingfriends.gui.view.wardrobe.view.WardrobeItemButtonsLineView;

import view.pressfeedback.TintPressListener;

public final class WardrobeButtonTouchListener extends TintPressListener {

    public final WardrobeItemButtonsLineView buttonsLine;
    /**
     * Picks both the button checked and the action sent; values outside 0 to 4, negatives
     * included, use the off image and the share action.
     */
    public final int kind;


    public WardrobeButtonTouchListener(WardrobeItemButtonsLineView buttonsLine, int kind) {
        super((Object) null);
        this.buttonsLine = buttonsLine;
        this.kind = kind;
    }

    public WardrobeButtonTouchListener(WardrobeItemButtonsLineView buttonsLine, int kind, boolean animate) {
        this.buttonsLine = buttonsLine;
        this.kind = kind;
    }

    @Override
    public final void onCancel(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                super.onCancel(v, event);
                WardrobeItemButtonsLineView instance2 = buttonsLine;
                if (instance2.isEnabled() && instance2.secondaryButton.isEnabled()) {
                    instance2.secondaryButton.setEnabled(false);
                    instance2.stateManager.fireWithData(WardrobeAction.BUY_ADDON, null);
                }
                break;
            case 1:
                super.onCancel(v, event);
                WardrobeItemButtonsLineView instance = buttonsLine;
                if (instance.isEnabled() && instance.updateButton.isEnabled()) {
                    instance.updateButton.setEnabled(false);
                    instance.stateManager.fireWithData(WardrobeAction.UPDATE_ADDON, null);
                }
                break;
            case 2:
                super.onCancel(v, event);
                WardrobeItemButtonsLineView instance3 = buttonsLine;
                if (instance3.isEnabled() && instance3.unequipButton.isEnabled()) {
                    instance3.unequipButton.setEnabled(false);
                    // The unequip button fires INSTALL_ADDON, the same action the install path of
                    // ButtonActionTouchListener kind 0 fires.
                    instance3.stateManager.fireWithData(WardrobeAction.INSTALL_ADDON, null);
                }
                break;
            case 3:
                super.onCancel(v, event);
                WardrobeItemButtonsLineView instance4 = buttonsLine;
                if (instance4.isEnabled() && instance4.onButtonView.isEnabled()) {
                    instance4.onButtonView.setEnabled(false);
                    // Tapping the on view fires UNEQUIP_ADDON and the off view EQUIP_ADDON, so
                    // each side of the toggle sends the opposite state.
                    instance4.stateManager.fireWithData(WardrobeAction.UNEQUIP_ADDON, null);
                }
                break;
            case 4:
                super.onCancel(v, event);
                WardrobeItemButtonsLineView instance5 = buttonsLine;
                if (instance5.isEnabled() && instance5.offButtonView.isEnabled()) {
                    instance5.offButtonView.setEnabled(false);
                    instance5.stateManager.fireWithData(WardrobeAction.EQUIP_ADDON, null);
                }
                break;
            default:
                super.onCancel(v, event);
                WardrobeItemButtonsLineView instance1 = buttonsLine;
                // The off image must also be shown on screen, not only enabled, before the share
                // fires.
                if (instance1.isEnabled() && instance1.offButtonImage.isEnabled() && instance1.offButtonImage.isShown()) {
                    instance1.offButtonImage.setEnabled(false);
                    instance1.stateManager.fireWithData(WardrobeAction.SHARE_ADDON, null);
                }
        }
    }

}
