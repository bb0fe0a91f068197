package ads.bidding;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import ad.adapter.callback.AbstractAdAdapter;
import ad.adapter.callback.AdInfo;
import adunit.AdRequest;
import adunit.AdUnitLoader;
import app.async.AdConfig2;
import com.ixtenix.inventory.api.core.AdUnits;
import flow.AdError2;
import storage.AdPlacementConfig;

/**
 * The base of a mediation processor: one adapter of an ad unit with the storage its ads go to.
 * A load asks for bids (a matching filter stops it), loads the adapter and reports 2 when the
 * adapter's ad stands in the storage, 3 when it failed and 5 when it was filtered.
 * {@link #state} is what {@link #requestAd()} reports to the adapter's dispatcher: 1 loaded,
 * 2 failed, 3 timed out, 4 cancelled, 5 filtered.
 */
public abstract class AdUnitHolder implements AdLoader {
    public static final int LOADED = 2;
    public static final int FAILED = 3;
    public static final int FILTERED = 5;

    public final AdInfo adAdapter;
    public final AdUnits adUnit;
    public final AdPlacementConfig adStorage;
    /** Where the unit loader posts its callbacks. */
    public final AdConfig2 requestAd;
    public int state;
    public AdError2 loadFailure;
    /** Guards {@link #state}; a thread waiting for the load's outcome waits on {@link #stateChanged}. */
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition stateChanged = lock.newCondition();
    /** The RTB adapters a bidding processor hands its winning contexts on to. */
    public Object adapters;

    public AdUnitHolder(AdInfo adAdapter, AdUnits adUnit, AdPlacementConfig adStorage, AdConfig2 taskExecutorService) {
        this.adAdapter = adAdapter;
        this.adUnit = adUnit;
        this.adStorage = adStorage;
        this.requestAd = taskExecutorService;
    }

    public final AdInfo getAdapter() {
        return adAdapter;
    }

    /** The state, its signal and the unit under the names the adapter's load end uses. */
    public final int getProcessState() {
        return state;
    }

    public final void setProcessState(int processState) {
        state = processState;
    }

    public final Condition getProcessSignal() {
        return stateChanged;
    }

    public final AdUnits getRootKeys() {
        return adUnit;
    }

    @Override
    public final int load(AdRequest request, AdUnitLoader adUnitLoader, Activity activity, int index) {
        return load(request, adUnitLoader, activity, index, null, null, null, null);
    }

    public final int load(AdRequest request, AdUnitLoader adUnitLoader, Activity activity, int index,
                          Map<String, ?> tokens, AdLoader adapterFilter, Double bidPrice, Double price) {
        LinkedHashMap<String, Object> extension = tokens == null ? null : new LinkedHashMap<>(tokens);
        if (requestBids(request, adUnitLoader, activity, index, extension, adapterFilter, bidPrice, price) == FILTERED) {
            state = 5;
            return FILTERED;
        }
        AbstractAdAdapter adapter = (AbstractAdAdapter) adAdapter;
        lock.lock();
        try {
            // The adapter's load end wakes this load through its tracker: a load moves the state
            // from 1 to 2 (AbstractAdAdapter.unlockAdState), a failure to 3 (CallbackTask 24).
            adapter.getDispatcher().setProviderState(this);
            if (adapter.adResponse != null) {
                adapter.adResponse.fromCache = true;
            }
            loadAd(request, adUnitLoader, activity, index);
            long left = TimeUnit.MILLISECONDS.toNanos(adapter.getTimeoutMillis());
            while (state == 1 && left > 0) {
                left = stateChanged.awaitNanos(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (state == 1) {
                // Timed out.
                state = 3;
            }
            lock.unlock();
        }
        if (state == 5) {
            return FILTERED;
        }
        if (state == 2) {
            adStorage.add(adAdapter);
        }
        if (adStorage.priority(adAdapter) > 0) {
            state = 1;
            return LOADED;
        }
        if (state == 1) {
            // Timed out.
            state = 3;
        }
        return FAILED;
    }

    /** The selectors' name for {@link #load}. */
    public final int process(AdRequest request, AdUnitLoader adUnitLoader, Activity activity, int index,
                             Map<String, ?> tokens, AdLoader adapterFilter, Double bidPrice, Double price) {
        return load(request, adUnitLoader, activity, index, tokens, adapterFilter, bidPrice, price);
    }

    /** Checks the adapter's filters; 5 when one matches, else 1 and the load goes ahead. */
    public int requestBids(AdRequest request, AdUnitLoader adUnitLoader, Activity activity, int index,
                           LinkedHashMap<String, Object> extension, AdLoader adapterFilter, Double bidPrice, Double price) {
        AbstractAdAdapter adapter = (AbstractAdAdapter) adAdapter;
        return adapter.getFilters() != null && adapter.findFilteredAdapter(adapter.getFilters()) != null ? FILTERED : 1;
    }

    /**
     * Starts the adapter's load (the adapters load in show(activity); their load() releases the
     * ad); the state stays 1 unless the load fails. Without an activity no load starts.
     */
    public void loadAd(AdRequest request, AdUnitLoader adUnitLoader, Activity activity, int index) {
        state = 1;
        if (activity != null) {
            ((AbstractAdAdapter) adAdapter).show(activity);
        }
    }

    /** Processes the loaded ad: 2 when it stands in the storage, else 3. */
    public int process(Activity activity) {
        return adStorage.priority(adAdapter) > 0 ? LOADED : FAILED;
    }

    /** Gives the slot up: the adapter leaves the storage and the unit loader is told. */
    public void startLoad() {
        adStorage.release(adAdapter);
    }

    public void cleanUp() {
        adStorage.release(adAdapter);
    }

    /** Reports the state to the adapter's dispatcher. */
    public abstract void requestAd();

    /** The winner: its result is reported. */
    @Override
    public void complete() {
        requestAd();
    }

    /** A loser: it is reset and its ad leaves the storage. */
    @Override
    public void cancel() {
        state = 4;
        requestAd();
        cleanUp();
    }
}
