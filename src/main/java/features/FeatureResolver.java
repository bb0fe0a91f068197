/*
 * Works out which player features a configuration uses, and keeps a static table of the license
 * tiers allowed for each feature. resolveFeatures reads the config's ad object and its playlist
 * items. It returns ADS and IMA_DAI at most once each, in that order.
 */
package features;

import ads.config2.AdConfig2;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class FeatureResolver {

    public static final HashMap featureTiers;

    static {
        // The switch covers all six PlayerFeature values, so every feature maps to its own new
        // array of the same five tiers.
        HashMap tiers = new HashMap();
        PlayerFeature[] allFeatures = PlayerFeature.values();
        for (PlayerFeature feature : allFeatures) {
            switch (feature) {
                case SETUP:
                case CASTING:
                case ADS:
                case DRM:
                case RECOMMENDATIONS:
                case IMA_DAI:
                    LicenseTier[] enterprise = new LicenseTier[] {
                            LicenseTier.ENTERPRISE,
                            LicenseTier.UNLIMITED,
                            LicenseTier.LEGACY_ADS,
                            LicenseTier.TRIAL,
                            LicenseTier.DEVELOPER
                    };
                    tiers.put(feature, enterprise);
                    break;
                default:
                    break;
            }
        }
        featureTiers = tiers;
    }

    public static PlayerFeature[] resolveFeatures(PlayerConfig playerConfig) {
        LinkedList features = new LinkedList();

        AdConfig2 legacyAds = playerConfig.q;
        List playlist = playerConfig.l;

        // ADS applies when the config has an ad object. Failing that, it applies when any playlist
        // item has k or l set, and the loop stops at the first match.
        boolean hasAvailableLegacyAdds = (legacyAds != null);
        if (!hasAvailableLegacyAdds && playlist != null) {
            Iterator iter = playlist.iterator();
            while (iter.hasNext()) {
                PlaylistItem item = (PlaylistItem) iter.next();
                if (item.k != null || item.l != null) {
                    hasAvailableLegacyAdds = true;
                    break;
                }
            }
        }
        if (hasAvailableLegacyAdds) {
            features.add(PlayerFeature.ADS);
        }

        if (playlist != null) {
            Iterator iter = playlist.iterator();
            while (iter.hasNext()) {
                PlaylistItem item = (PlaylistItem) iter.next();
                item.getClass();
            }
        }

        PlayerFeature imaDai = PlayerFeature.IMA_DAI;

        // IMA_DAI is taken from the config's ad object when it is an instance of the named class.
        // Otherwise it comes from the first playlist item with p set.
        if (legacyAds != null && (legacyAds instanceof com.jwplayer.api.a.a.a.c)) {
            features.add(imaDai);
        } else if (playlist != null) {
            Iterator iter = playlist.iterator();
            while (iter.hasNext()) {
                PlaylistItem item = (PlaylistItem) iter.next();
                if (item.p != null) {
                    features.add(imaDai);
                    break;
                }
            }
        }

        // A config with neither feature gives an empty array, not null; with both, the result is
        // {ADS, IMA_DAI}.
        return (PlayerFeature[]) features.toArray(new PlayerFeature[features.size()]);
    }
}
