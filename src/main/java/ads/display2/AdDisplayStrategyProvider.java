/*
 * Maps an ad size to a retry schedule, but only when the size's name resolves to the BEST_RANK
 * display strategy. For that strategy the size's width is read as a delay in seconds and its
 * height as a retry count. Every other case, including a missing or unknown name, yields null. The
 * handler field is handed to each new schedule as it stands at call time.
 */
package ads.display2;

import storage.AdPlacementConfig;
import ads.display.RetryScheduleState;
import ads.display3.DisplayStrategyHolder;
import ads.display3.DisplayStrategyProvider;

import app.ads.model.AdSize;

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;

import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

public final class AdDisplayStrategyProvider implements DisplayStrategyProvider {
    public AdPlacementConfig handler;

    @Override // ads.display3.DisplayStrategyProvider
    public final DisplayStrategyHolder getAdDisplayStrategy(AdSize adSize) {
        RetryScheduleState retryScheduleState = null;
        String sizeName = adSize.adSizeName;
        AdDisplayStrategies strategy = null;
        try {
            if (sizeName != null) strategy = AdDisplayStrategies.Companion.fromName(sizeName);
        } catch (NoSuchElementException e) {
            // A name that matches no strategy yields null, as a size with no name does.
        }
        // Comparing against null here is harmless: an unresolved name never equals BEST_RANK, so
        // the method falls through to return null.
        if (strategy == AdDisplayStrategies.BEST_RANK) {
            RetryScheduleState retryScheduleState2 = new RetryScheduleState(this.handler);
            // Width is taken as seconds and stored as milliseconds; for example, width 5 gives a
            // retryDelay of 5000.
            retryScheduleState2.retryDelay = TimeUnit.SECONDS.toMillis((long) adSize.width);
            retryScheduleState2.maxRetries = adSize.height;
            retryScheduleState = retryScheduleState2;
        }
        return retryScheduleState;
    }
}
