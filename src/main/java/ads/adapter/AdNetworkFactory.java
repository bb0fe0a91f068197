/*
 * Base class for per-network adapter factories. A subclass supplies its network id and the
 * placements it supports, and builds an AdInfo adapter for a given format, unit and slot config.
 * isMatchingFactory uses the two getters to decide whether this factory serves a provider name and
 * placement.
 */
package ads.adapter;

import app.regex.StringPrefixKt;

import app.async.AdConfig2;

import app.collections.CollectionJoiner;

import app.ads.model.AdSlotConfig;
import app.ads.model.AdUnitConfig;

import ad.adapter.callback.AdInfo;

import ads.format.AdFormat;

import placement.AdPlacement;

import java.util.Set;

public abstract class AdNetworkFactory {
	public abstract String getAdNetworkId();

	public abstract Set<AdPlacement> getFactoryImplementations();

	public abstract AdInfo createAdapter(AdFormat adFormat, AdConfig2 adsManager,
										 AdUnitConfig adUnitConfig, AdSlotConfig slotConfig,
										 AdProcessor providerDis);

    public boolean isMatchingFactory(String providerName, AdPlacement placement) {
        // Returns false if either getter yields null, or if StringPrefixKt.equals reports the
        // network id as different from providerName.
        if (getAdNetworkId() == null
            || getFactoryImplementations() == null
            || !StringPrefixKt.equals(getAdNetworkId(), providerName, true)) {
            return false;
        }
        // The getter is called a second time here, so the set is fetched and null-checked again
        // before the membership test.
        Set<AdPlacement> factoryImplementations = getFactoryImplementations();
        return factoryImplementations != null
            && CollectionJoiner.contains(factoryImplementations, placement);
    }
}
