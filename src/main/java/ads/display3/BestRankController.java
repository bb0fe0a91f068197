/*
 * Display strategy named BEST_RANK over a placement's results. The base keeps the placement, while
 * this class adds the name and a fresh BestRankCache, which is the key type retrieveAd expects.
 */
package ads.display3;

import app.ad.listener.BaseAdController;

import ads.cache.BestRankCache;
import storage.AdPlacementConfig;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;

public final class BestRankController extends BaseAdController {

    public BestRankController(AdPlacementConfig adList) {
        super(adList);
    }

    @Override
    public final AdDisplayStrategies getName() {
        return AdDisplayStrategies.BEST_RANK;
    }

    @Override
    public final BestRankCache createCache() {
        return new BestRankCache();
    }
}
