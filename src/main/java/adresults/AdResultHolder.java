package adresults;

import ad.adapter.callback.AdInfo;

/**
 * One loaded ad of a unit's storage: its adapter, its display state and when it was stored.
 */
public class AdResultHolder {
    public final AdInfo adapter;
    /** The adapter under the names other callers use. */
    public final AdInfo adInfo;
    public final AdInfo adAdapter;
    public AdDisplayState state = AdDisplayState.READY;
    public final long timestamp = System.currentTimeMillis();
    public long elapsedMillis;

    public AdResultHolder(AdInfo adapter) {
        this.adapter = adapter;
        this.adInfo = adapter;
        this.adAdapter = adapter;
    }
}
