package adunit;

import storage.AdPlacementConfig;
import ads.format.AdFormat;

/**
 * Holds the values of one ad request. All fields are final and set only in the constructor.
 */
public final class AdRequest {
    public final int requestId;
    public final AdUnitLoader loader;
    public final String adUnitId;
    public final AdPlacementConfig response;
    public final boolean enabled;
    public final AdFormat adType;

    public AdRequest(int requestId, AdUnitLoader loader, String adUnitId, AdPlacementConfig response, boolean enabled, AdFormat adType) {
        this.requestId = requestId;
        this.loader = loader;
        this.adUnitId = adUnitId;
        this.response = response;
        this.enabled = enabled;
        this.adType = adType;
    }

    /** The selector that made the request, as the selection state reads it (held in adUnitId). */
    public String getSelectorId() {
        return adUnitId;
    }

    public AdUnitLoader getAdUnitLoader() {
        return loader;
    }

    /** The load listener of the request's loader, which the RTB block hands its token step. */
    public i9.AdLoadListener getAdRequest() {
        return loader.adRequest;
    }
}
