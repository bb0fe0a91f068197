/*
 * Best-rank display strategy holder backed by a BestRankCache. scheduleNextDisplay uses
 * maxRetries, when positive, as its backoff cap and retryDelay as its base retry interval.
 */
package ads.display;

import app.ad.listener.BaseAdController;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;

import ads.cache.BestRankCache;
import storage.AdPlacementConfig;

public final class RetryScheduleState extends BaseAdController {
    public long maxRetries;
    public long retryDelay;

    @Override
    public final BestRankCache createCache() {
        return new BestRankCache();
    }

    @Override
    public final AdDisplayStrategies getName() {
        return AdDisplayStrategies.BEST_RANK;
    }

    public RetryScheduleState(AdPlacementConfig config) {
        super(config);
    }
}
