/*
 * The set of image-sharing actions, exposed as ui.state Action values.
 */
package com.ixtenix.talkingfriends.gui.view.sharinglist;

import ui.state.Action;

import androidx.annotation.Keep;

@Keep
public enum ImageSharingAction implements Action {
    START,
    BACK,
    CLOSE,
    BUTTON_DEFAULT,
    BUTTON_HARDCODED_GALLERY
}
