/*
 * Lists the three prize slice kinds: currency, value and custom icon.
 */
package com.ixtenix.talkingfriends.view.roulette.slice;

import androidx.annotation.Keep;

@Keep
public enum RouletteSliceFactory$RouleteSliceType {

    CURRENCY, VALUE, CUSTOM_ICON
}
