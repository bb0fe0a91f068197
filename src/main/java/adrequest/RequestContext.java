package adrequest;

import ad.selection.Request2;
import ads.core.AbstractAdLoader;
import ads.core.AdUnitsLoader;
import adresults.AdResultHolder;

/**
 * Captures whether the parent's current loader config is enabled at construction time; later
 * config changes are not seen.
 */
public final class RequestContext {
    public final boolean enabled;
    public final AdUnitsLoader parent;
    public final Request2 source;

    public RequestContext(Request2 source, AdUnitsLoader parent) {
        this.source = source;
        this.parent = parent;
        // With no result, enabled stays false; a result whose value is not an AbstractAdLoader
        // throws ClassCastException.
        AdResultHolder l = parent.getAd(false);
        this.enabled = l != null ? ((AbstractAdLoader) l.adapter).isEnabled() : false;
    }

    /** The native unit, its loader and whether it was enabled, under the names the ads' native calls read. */
    public Request2 getCallback() {
        return source;
    }

    public AdUnitsLoader getController() {
        return parent;
    }

    public boolean getReady() {
        return enabled;
    }
}
