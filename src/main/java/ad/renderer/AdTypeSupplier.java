package ad.renderer;

import ads.format.AdFormat;
import app.functional.NoArgFunction;
import app.mraid.AdPlacement;

/**
 * Supplies a value derived from the renderer's ad type: the {@link AdPlacement}
 * for {@code kind == 0}, otherwise whether the ad is rewarded.
 */
public final class AdTypeSupplier implements NoArgFunction {

    public final int kind;

    /** The containing renderer, captured for field access. */
    public final InterstitialRenderer owner;

    public AdTypeSupplier(InterstitialRenderer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns an AdPlacement and any other kind returns a Boolean, so callers must cast
        // according to kind.
        switch (kind) {
            case 0:
                // Matches on ordinals, so reordering the AdFormat constants changes which formats
                // count as interstitial.
                switch (owner.getAdType().ordinal()) {
                    case 1:
                    case 2:
                    case 7:
                    case 8:
                        return AdPlacement.INTERSTITIAL;
                    default:
                        return AdPlacement.INLINE;
                }
            default:
                return owner.getAdType() == AdFormat.REWARDED;
        }
    }
}
