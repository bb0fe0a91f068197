/*
 * Fixed set of roulette screen actions, typed as Action and kept by @Keep.
 */
package com.ixtenix.talkingfriends.view.roulette;

import androidx.annotation.Keep;

import ui.state.Action;

@Keep
public enum RouletteAction implements Action {
    CLOSE,
    BACK,
    START,
    ROULETTE_STOPPED,
    SHOW_POPUP
}
