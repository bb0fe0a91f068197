/*
 * Anchor kinds for puzzle masks: IN and OUT are each other's inverse and can be picked at random,
 * while NONE inverts to itself.
 */
package com.ixtenix.talkingfriends.view.puzzle.drag.model;

import androidx.annotation.Keep;

@Keep
public enum QuaviVelMaskAnchor$AnchorType {
    IN,
    OUT,
    NONE;

    public static QuaviVelMaskAnchor$AnchorType getRandomInOutAnchor() {
        // Math.random() returns a value in [0, 1), so each side has about even odds, and a value
        // of exactly 0.5 gives OUT.
        return Math.random() > 0.5 ? IN : OUT;
    }

    public QuaviVelMaskAnchor$AnchorType getInverseAnchor() {
        if (this == IN) {
            return OUT;
        } else if (this == OUT) {
            return IN;
        }
        return NONE;
    }
}
