package anchor;

import com.ixtenix.talkingfriends.view.puzzle.drag.model.QuaviVelMaskAnchor$AnchorPlacement;
import com.ixtenix.talkingfriends.view.puzzle.drag.model.QuaviVelMaskAnchor$AnchorType;

/**
 * One side of a drag puzzle piece's mask: which side it is, and whether its knob points in, out or
 * is flat. The puzzle view sets the type from the neighbouring piece, and flattens the board's
 * outer edges.
 */
public final class MaskAnchor {
    public final QuaviVelMaskAnchor$AnchorPlacement placement;
    public QuaviVelMaskAnchor$AnchorType type;

    public MaskAnchor(QuaviVelMaskAnchor$AnchorPlacement placement, QuaviVelMaskAnchor$AnchorType type) {
        this.placement = placement;
        this.type = type;
    }
}
