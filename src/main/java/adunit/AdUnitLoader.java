/*
 * Holds one ad unit's load request: the unit, the time the request started, the listener to report
 * to, and a shared flag. That flag lets requestAd post its task at most once, even across loaders
 * that share the same AtomicBoolean.
 */
package adunit;

import i9.AdLoadListener;
import app.async.AdConfig2;
import app.async.CallbackDispatcher;

import com.ixtenix.inventory.api.core.AdUnits;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdUnitLoader {
    public final AdUnits adUnit;
    public final long startTime;
    public final AdLoadListener adRequest;
    public final AtomicBoolean loaded;

    public AdUnitLoader(AdUnits adUnits, long j, AdLoadListener adLoadListener, AtomicBoolean atomicBoolean) {
        this.adUnit = adUnits;
        this.startTime = j;
        this.adRequest = adLoadListener;
        this.loaded = atomicBoolean;
    }

    /** {@link #startTime} under the name the selection state reads it. */
    public final long getTimestamp() {
        return startTime;
    }

    /** {@link #startTime} and the unit under the names the block-finished report reads. */
    public final long getStartedAt() {
        return startTime;
    }

    public final AdUnits getRequest() {
        return adUnit;
    }

    public final void requestAd(AdConfig2 adConfig2) {
        AdUnits adUnits = this.adUnit;
        // A null unit or null listener returns before the flag is touched. getAndSet marks the
        // flag atomically, so a second call returns here. The task posted below has action 0,
        // which reports the unit to the listener as failed.
        if (adUnits == null || this.adRequest == null || this.loaded.getAndSet(true)) {
            return;
        }
        ((CallbackDispatcher) adConfig2).postOnMainThread(new AdUnitTask(this, 0));
    }
}
