/*
 * The four sides of a puzzle mask on which an anchor can sit.
 */
package com.ixtenix.talkingfriends.view.puzzle.drag.model;

import androidx.annotation.Keep;

@Keep
public enum QuaviVelMaskAnchor$AnchorPlacement {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM;
}
