package app.ads.model;

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Configuration entry for a single ad unit.
 */
public final class AdUnitConfig implements Serializable {

    /**
     * Every field is assigned straight from the constructor argument. Only extras gets a default;
     * the other references may be null.
     */
    public final String adUnitId;
    public final String networkName;
    public final String placementId;
    /** May be {@code null}; see {@link #getRtbPayload()}. */
    public final RtbAdapterPayload rtbPayload;
    /** May be {@code null}; see {@link #getBidFloorValue()}. */
    public final Double bidFloor;
    public final Double bidPrice;
    public final Double bidCeiling;
    /** Never {@code null}; an empty map is used when none is given. */
    public final Map extras;
    public final Map settings;
    public final Integer priority;
    public final Integer timeoutMs;
    public final Integer retryLimit;
    public final List eventIds;
    public final String region;
    public final boolean enabled;
    public final boolean testMode;
    public final AdAdapterType adapterType;

    public AdUnitConfig(
        String adUnitId, String networkName, String placementId,
        boolean enabled,
        Integer priority, Integer timeoutMs, Integer retryLimit,
        List eventIds, Map extras,
        RtbAdapterPayload rtbPayload,
        Double bidFloor, Double bidPrice, Double bidCeiling,
        String region, boolean testMode, AdAdapterType adapterType, Map settings
    ) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.placementId = placementId;
        this.enabled = enabled;
        this.priority = priority;
        this.timeoutMs = timeoutMs;
        this.retryLimit = retryLimit;
        this.eventIds = eventIds;
        // A missing extras map becomes a new empty HashMap. The lists and the settings map are
        // kept by reference, not copied.
        this.extras = extras != null ? extras : new HashMap<>();
        this.rtbPayload = rtbPayload;
        this.bidFloor = bidFloor;
        this.bidPrice = bidPrice;
        this.bidCeiling = bidCeiling;
        this.region = region;
        this.testMode = testMode;
        this.adapterType = adapterType;
        this.settings = settings;
    }

    /**
     * Provides a non-null RTB payload instance, falling back to an empty default.
     *
     * @return current RTB payload or a freshly allocated placeholder
     */
    public RtbAdapterPayload getRtbPayload() {
        if (rtbPayload == null) {
            // A null payload yields a new instance on every call. Changes made to it are not
            // stored in this config, and two calls return different objects.
            return new RtbAdapterPayload();
        }
        return rtbPayload;
    }

    /** The placements map, as the proxy factories name the extras. */
    public Map getPlacement() {
        return extras;
    }

    /** The RTB payload, as the proxy factories name it (never null; see {@link #getRtbPayload()}). */
    public RtbAdapterPayload getExt() {
        return getRtbPayload();
    }

    /**
     * Scalar view of the bid floor, defaulting to zero when none is set.
     *
     * @return floor price as primitive double
     */
    public double getBidFloorValue() {
        // A null floor reads as 0.0, so callers cannot tell an absent floor from an explicit zero.
        return bidFloor != null ? bidFloor : 0d;
    }
}
