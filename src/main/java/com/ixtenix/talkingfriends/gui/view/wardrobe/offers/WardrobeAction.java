/*
 * Lists the wardrobe navigation, add-on, gold-coin and offer actions as constants of an enum that
 * implements the ui.state Action interface.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe.offers;

import ui.state.Action;

import androidx.annotation.Keep;

@Keep
public enum WardrobeAction implements Action {
    FORWARD,
    FORWARD_CHILD,
    BACK,
    CLOSE,
    FORWARD_DIRECT,
    OPEN_CATEGORY,
    OPEN_ADDON,
    BUY_ADDON,
    INSTALL_ADDON,
    UPDATE_ADDON,
    EQUIP_ADDON,
    UNEQUIP_ADDON,
    RECYCLE_ADDON,
    SHARE_ADDON,
    OPEN_BUY_GC,
    OPEN_BUY_GC_CHILD,
    BUY_GC_ITEM,
    OPEN_OFFERS,
    OFFER_CLICK,
    OPEN_ITEM_URL,
    JUMP_TO_OFFERS

}
