package ads.adapter;

import ad.bid.NotificationTrackerKt;

import config.AdPlacementConfig;

import di.Provider2;

import provider.LazyProvider;

/**
 * Builds a new AdapterConfigs on each get() call, reading every source once per call.
 */
public final class AdapterConfigsSupplier implements Provider2 {

	public final LazyProvider bannerMainSource;
	public final LazyProvider adjustableBannerSource;
	public final LazyProvider interstitialMainSource;
	public final LazyProvider autoNewsSource;
	public final LazyProvider talbeVioSource;
	public final LazyProvider dreamBubbleMainSource;
	public final LazyProvider rewardedMainSource;
	public final LazyProvider nativeMainSource;
	public final LazyProvider mrecMainSource;
	public final LazyProvider splashMainSource;
	public final LazyProvider hotSplashMainSource;
	public final LazyProvider gridMainSource;

	public final LazyProvider bannerSecondarySource;
	public final LazyProvider adjustableSecondarySource;
	public final LazyProvider interstitialSecondarySource;
	public final LazyProvider newsSecondarySource;
	public final LazyProvider rewardedSecondarySource;
	public final LazyProvider nativeSecondarySource;
	public final LazyProvider mrecSecondarySource;
	public final LazyProvider splashSecondarySource;
	public final LazyProvider hotSplashSecondarySource;
	public final LazyProvider gridSecondarySource;

	public final LazyProvider bannerTertiarySource;
	public final LazyProvider interstitialTertiarySource;
	public final LazyProvider rewardedTertiarySource;

	public final LazyProvider settingsSource;

	/**
	 * Parameter order differs from field order. Grid sources come after the tertiary ones, and
	 * settings comes last. Callers must pass sources in this order, because all the sources share
	 * one type and the compiler cannot catch a swap.
	 */
	public AdapterConfigsSupplier(
			LazyProvider bannerMainSource,
			LazyProvider adjustableBannerSource,
			LazyProvider interstitialMainSource,
			LazyProvider autoNewsSource,
			LazyProvider talbeVioSource,
			LazyProvider dreamBubbleMainSource,
			LazyProvider rewardedMainSource,
			LazyProvider nativeMainSource,
			LazyProvider mrecMainSource,
			LazyProvider splashMainSource,
			LazyProvider hotSplashMainSource,
			LazyProvider bannerSecondarySource,
			LazyProvider adjustableSecondarySource,
			LazyProvider interstitialSecondarySource,
			LazyProvider newsSecondarySource,
			LazyProvider rewardedSecondarySource,
			LazyProvider nativeSecondarySource,
			LazyProvider mrecSecondarySource,
			LazyProvider splashSecondarySource,
			LazyProvider hotSplashSecondarySource,
			LazyProvider bannerTertiarySource,
			LazyProvider interstitialTertiarySource,
			LazyProvider rewardedTertiarySource,
			LazyProvider gridMainSource,
			LazyProvider gridSecondarySource,
			LazyProvider settingsSource) {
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
		// A new instance is built on every call, so configs are not shared between calls.
		final var adapterConfigs = new AdapterConfigs();

		// Each cast throws ClassCastException if a source yields a value that is not an
		// AdPlacementConfig. A null source field fails here with NullPointerException.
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

		adapterConfigs.bannerTertiary = (AdPlacementConfig) bannerTertiarySource.get();
		adapterConfigs.interstitialTertiary = (AdPlacementConfig) interstitialTertiarySource.get();
		adapterConfigs.rewardedTertiary = (AdPlacementConfig) rewardedTertiarySource.get();

		adapterConfigs.gridMain = (AdPlacementConfig) gridMainSource.get();
		adapterConfigs.gridSecondary = (AdPlacementConfig) gridSecondarySource.get();

		// The settings source is resolved on every call, after all placement configs are read.
		final var settings = (NotificationTrackerKt) settingsSource.get();

		return adapterConfigs;
	}

}
