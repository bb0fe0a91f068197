/*
 * Lookup tables from the ordinals of the anchor type and anchor placement enums to fixed case
 * numbers starting at 1, which lets a switch over those enums use stable case values. Each table
 * is sized from values(), so every ordinal has a slot, and constants not listed keep 0.
 */
package app.puzzle;

import com.ixtenix.talkingfriends.view.puzzle.drag.model.QuaviVelMaskAnchor$AnchorPlacement;
import com.ixtenix.talkingfriends.view.puzzle.drag.model.QuaviVelMaskAnchor$AnchorType;

public abstract class AnchorSwitchMap {
    public static final int[] $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$model$QuaviVelMaskAnchor$AnchorType = new int[QuaviVelMaskAnchor$AnchorType.values().length];
    public static final int[] $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$model$QuaviVelMaskAnchor$AnchorPlacement;

    static {
        // Each entry sits in its own try, so a constant that is absent from the enum at runtime
        // raises NoSuchFieldError only for that entry and the rest are still filled.
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$model$QuaviVelMaskAnchor$AnchorType[QuaviVelMaskAnchor$AnchorType.OUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$model$QuaviVelMaskAnchor$AnchorType[QuaviVelMaskAnchor$AnchorType.IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The placement table is created inside the static block after the type entries. LEFT,
        // RIGHT, TOP and BOTTOM map to 1 through 4.
        $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$model$QuaviVelMaskAnchor$AnchorPlacement = new int[QuaviVelMaskAnchor$AnchorPlacement.values().length];
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$model$QuaviVelMaskAnchor$AnchorPlacement[QuaviVelMaskAnchor$AnchorPlacement.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$model$QuaviVelMaskAnchor$AnchorPlacement[QuaviVelMaskAnchor$AnchorPlacement.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$model$QuaviVelMaskAnchor$AnchorPlacement[QuaviVelMaskAnchor$AnchorPlacement.TOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$talkingfriends$view$puzzle$drag$model$QuaviVelMaskAnchor$AnchorPlacement[QuaviVelMaskAnchor$AnchorPlacement.BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
