/*
 * Builds AdapterConfigs on demand as a javax.inject Provider. Each call to get creates a new
 * AdapterConfigs and fills its 25 placement fields. Each field comes from calling its matching
 * injected Provider once and casting the result to AdPlacementConfig. The providers are stored as
 * raw Provider fields, set once in the constructor and never reassigned. get returns Object, so
 * callers cast the result to AdapterConfigs.
 */
package ads.adapter;

import ad.bid.NotificationTrackerKt;

import storage.AdPlacementConfig;

import javax.inject.Provider;



/**
 * Because the Provider type is raw, nothing at compile time ties each source to AdPlacementConfig.
 * A source of the wrong type only shows up as a ClassCastException inside get.
 */
public final class AdapterConfigsSupplier implements Provider {

	public final Provider bannerMainSource;
	public final Provider adjustableBannerSource;
	public final Provider interstitialMainSource;
	public final Provider autoNewsSource;
	public final Provider talbeVioSource;
	public final Provider dreamBubbleMainSource;
	public final Provider rewardedMainSource;
	public final Provider nativeMainSource;
	public final Provider mrecMainSource;
	public final Provider splashMainSource;
	public final Provider hotSplashMainSource;
	public final Provider gridMainSource;

	/**
	 * Secondary-tier sources exist for all ten units that have a secondary field, including the
	 * news pair shared by auto and manual news.
	 */
	public final Provider bannerSecondarySource;
	public final Provider adjustableSecondarySource;
	public final Provider interstitialSecondarySource;
	public final Provider newsSecondarySource;
	public final Provider rewardedSecondarySource;
	public final Provider nativeSecondarySource;
	public final Provider mrecSecondarySource;
	public final Provider splashSecondarySource;
	public final Provider hotSplashSecondarySource;
	public final Provider gridSecondarySource;

	/**
	 * Only banner, interstitial and rewarded have a third tier. AdapterConfigs passes null in
	 * place of a tertiary config for the other units.
	 */
	public final Provider bannerTertiarySource;
	public final Provider interstitialTertiarySource;
	public final Provider rewardedTertiarySource;

	public final Provider settingsSource;

	public AdapterConfigsSupplier(
			Provider bannerMainSource,
			Provider adjustableBannerSource,
			Provider interstitialMainSource,
			Provider autoNewsSource,
			Provider talbeVioSource,
			Provider dreamBubbleMainSource,
			Provider rewardedMainSource,
			Provider nativeMainSource,
			Provider mrecMainSource,
			Provider splashMainSource,
			Provider hotSplashMainSource,
			Provider bannerSecondarySource,
			Provider adjustableSecondarySource,
			Provider interstitialSecondarySource,
			Provider newsSecondarySource,
			Provider rewardedSecondarySource,
			Provider nativeSecondarySource,
			Provider mrecSecondarySource,
			Provider splashSecondarySource,
			Provider hotSplashSecondarySource,
			Provider bannerTertiarySource,
			Provider interstitialTertiarySource,
			Provider rewardedTertiarySource,
			Provider gridMainSource,
			Provider gridSecondarySource,
			Provider settingsSource) {
		// The parameter order differs from the field order: gridMainSource and gridSecondarySource
		// come after rewardedTertiarySource and just before settingsSource. Callers must pass the
		// 26 arguments in this constructor's order. Every parameter is a raw Provider, so two
		// swapped arguments still compile and only fail, or fill the wrong field, at get time.
		this.bannerMainSource = bannerMainSource;
		this.adjustableBannerSource = adjustableBannerSource;
		this.interstitialMainSource = interstitialMainSource;
		this.autoNewsSource = autoNewsSource;
		this.talbeVioSource = talbeVioSource;
		this.dreamBubbleMainSource = dreamBubbleMainSource;
		this.rewardedMainSource = rewardedMainSource;
		this.nativeMainSource = nativeMainSource;
		this.mrecMainSource = mrecMainSource;
		this.splashMainSource = splashMainSource;
		this.hotSplashMainSource = hotSplashMainSource;
		// gridMainSource is stored with the main-tier fields even though it arrives as the 24th
		// argument.
		this.gridMainSource = gridMainSource;
		this.bannerSecondarySource = bannerSecondarySource;
		this.adjustableSecondarySource = adjustableSecondarySource;
		this.interstitialSecondarySource = interstitialSecondarySource;
		this.newsSecondarySource = newsSecondarySource;
		this.rewardedSecondarySource = rewardedSecondarySource;
		this.nativeSecondarySource = nativeSecondarySource;
		this.mrecSecondarySource = mrecSecondarySource;
		this.splashSecondarySource = splashSecondarySource;
		this.hotSplashSecondarySource = hotSplashSecondarySource;
		this.gridSecondarySource = gridSecondarySource;
		this.bannerTertiarySource = bannerTertiarySource;
		this.interstitialTertiarySource = interstitialTertiarySource;
		this.rewardedTertiarySource = rewardedTertiarySource;
		this.settingsSource = settingsSource;
	}

	@Override
	public Object get() {
		// A fresh AdapterConfigs is built on each call, and each source's get runs once per call.
		// Two results share only whatever objects the sources themselves hand back.
		final var adapterConfigs = new AdapterConfigs();

		// A source that returns another type throws ClassCastException here. A null passes the
		// cast and leaves the field null, and createAdapter then hands that null to the loader.
		adapterConfigs.bannerMain = (AdPlacementConfig) bannerMainSource.get();
		adapterConfigs.adjustableBanner = (AdPlacementConfig) adjustableBannerSource.get();
		adapterConfigs.interstitialMain = (AdPlacementConfig) interstitialMainSource.get();
		adapterConfigs.autoNews = (AdPlacementConfig) autoNewsSource.get();
		adapterConfigs.talbeVio = (AdPlacementConfig) talbeVioSource.get();
		adapterConfigs.dreamBubbleMain = (AdPlacementConfig) dreamBubbleMainSource.get();
		adapterConfigs.rewardedMain = (AdPlacementConfig) rewardedMainSource.get();
		adapterConfigs.nativeMain = (AdPlacementConfig) nativeMainSource.get();
		adapterConfigs.mrecMain = (AdPlacementConfig) mrecMainSource.get();
		adapterConfigs.splashMain = (AdPlacementConfig) splashMainSource.get();
		// hotSplashMainSource fills the field named hotSplash, which HOT_SPLASH uses as its main
		// config.
		adapterConfigs.hotSplash = (AdPlacementConfig) hotSplashMainSource.get();

		adapterConfigs.bannerSecondary = (AdPlacementConfig) bannerSecondarySource.get();
		adapterConfigs.adjustableSecondary = (AdPlacementConfig) adjustableSecondarySource.get();
		adapterConfigs.interstitialSecondary = (AdPlacementConfig) interstitialSecondarySource.get();
		adapterConfigs.newsSecondary = (AdPlacementConfig) newsSecondarySource.get();
		adapterConfigs.rewardedSecondary = (AdPlacementConfig) rewardedSecondarySource.get();
		adapterConfigs.nativeSecondary = (AdPlacementConfig) nativeSecondarySource.get();
		adapterConfigs.mrecSecondary = (AdPlacementConfig) mrecSecondarySource.get();
		adapterConfigs.splashSecondary = (AdPlacementConfig) splashSecondarySource.get();
		adapterConfigs.hotSplashSecondary = (AdPlacementConfig) hotSplashSecondarySource.get();

		// These three fields feed HybridLoader's third config and the HeaderBiddingLoader built
		// with final argument 0.
		adapterConfigs.bannerTertiary = (AdPlacementConfig) bannerTertiarySource.get();
		adapterConfigs.interstitialTertiary = (AdPlacementConfig) interstitialTertiarySource.get();
		adapterConfigs.rewardedTertiary = (AdPlacementConfig) rewardedTertiarySource.get();

		// The grid pair is filled last, after the tertiary tier, yet belongs to the main and
		// secondary regions of AdapterConfigs.
		adapterConfigs.gridMain = (AdPlacementConfig) gridMainSource.get();
		adapterConfigs.gridSecondary = (AdPlacementConfig) gridSecondarySource.get();

		final var settings = (NotificationTrackerKt) settingsSource.get();

		return adapterConfigs;
	}

}
