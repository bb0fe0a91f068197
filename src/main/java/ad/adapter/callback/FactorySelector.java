/*
 * Picks the network factory for an ad unit and a placement by asking candidates, in a fixed order,
 * whether they match, and returns the first one that does.
 */
package ad.adapter.callback;

import app.ads.model.AdUnitConfig;
import ads.adapter.AdNetworkFactory;
import placement.AdPlacement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class FactorySelector implements ad.selection.BidResolver {

    /**
     * Must be set before findFactory runs; its iteration order decides which factory wins when
     * several registered ones match.
     */
    public Set factories;
    public AdNetworkFactory defaultFactory;
    public AdNetworkFactory preferredFactory;
    public AdNetworkFactory secondaryFactory;

    public ArrayList extras;

    // Registered factories are tried first, then the preferred and secondary ones; the default is the fallback.
    public final AdNetworkFactory findFactory(AdUnitConfig adUnitConfig, AdPlacement placement) {
        String adUnitId = adUnitConfig.adUnitId;
        Iterator it = this.factories.iterator();
        while (it.hasNext()) {
            AdNetworkFactory factory = (AdNetworkFactory) it.next();
            // A match is decided only from the ad unit id and the placement.
            if (factory.isMatchingFactory(adUnitId, placement)) {
                return factory;
            }
        }
        AdNetworkFactory preferredFactory = this.preferredFactory;
        if (preferredFactory != null && preferredFactory.isMatchingFactory(adUnitId, placement)) {
            return preferredFactory;
        }
        AdNetworkFactory secondaryFactory = this.secondaryFactory;
        if (secondaryFactory != null && secondaryFactory.isMatchingFactory(adUnitId, placement)) {
            return secondaryFactory;
        }
        if (secondaryFactory != null && secondaryFactory.isMatchingFactory(adUnitId, placement)) {
            return secondaryFactory;
        }
        // Returned without a match check, so it may be null or a factory that does not match the
        // unit.
        return defaultFactory;
    }

}
