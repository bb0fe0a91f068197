/*
 * Holds one AdPlacementConfig per ad unit and tier (main, secondary, tertiary) and builds a loader
 * for a given ad unit and client type. createAdapter first switches on the ad unit to choose which
 * fields apply. It then switches on the value AdClientTypeMapper.ordinal returns for clientType to
 * choose the loader class and how many tiers it receives. The fields are public and must be filled
 * before createAdapter reads them, as AdapterConfigsSupplier in this package does. Any field that
 * is unset is passed on as null.
 */
package ads.adapter;

import app.async.AdConfig2;

import com.ixtenix.inventory.api.core.AdUnits;

import enums.AdClientTypeMapper;

import storage.AdPlacementConfig;

import ad.adapter.callback.AdInfo;

import ads.bidding.AdUnitHolder;
import ads.bidding.HeaderBiddingLoader;
import ads.bidding.HybridLoader;
import ads.bidding.RtbAdLoader;
import ads.bidding.SimpleAdLoader;

public final class AdapterConfigs {

	// region (main)
	public AdPlacementConfig bannerMain;

	public AdPlacementConfig adjustableBanner;

	public AdPlacementConfig interstitialMain;

	public AdPlacementConfig autoNews;

	public AdPlacementConfig talbeVio;

	/**
	 * Dream bubble has no secondary or tertiary field of its own, so its bidding loaders reuse
	 * bannerSecondary and bannerTertiary.
	 */
	public AdPlacementConfig dreamBubbleMain;

	public AdPlacementConfig rewardedMain;

	public AdPlacementConfig nativeMain;

	public AdPlacementConfig mrecMain;

	public AdPlacementConfig splashMain;

	public AdPlacementConfig hotSplash;

	public AdPlacementConfig gridMain;
	// endregion

	// region (secondary)
	public AdPlacementConfig bannerSecondary;

	public AdPlacementConfig adjustableSecondary;

	public AdPlacementConfig interstitialSecondary;

	/**
	 * Both DEFAULT_AUTO_NEWS and DEFAULT_MANUAL_NEWS use this as the second config for every
	 * bidding loader.
	 */
	public AdPlacementConfig newsSecondary;

	public AdPlacementConfig rewardedSecondary;

	public AdPlacementConfig nativeSecondary;

	public AdPlacementConfig mrecSecondary;

	public AdPlacementConfig splashSecondary;

	public AdPlacementConfig hotSplashSecondary;

	public AdPlacementConfig gridSecondary;
	// endregion

	// region (tertiary)
	public AdPlacementConfig bannerTertiary;

	/**
	 * Used for DEFAULT_BANNER and DEFAULT_DREAM_BUBBLE, as HybridLoader's third config and as the
	 * second config of the HeaderBiddingLoader that gets final argument 0.
	 */
	public AdPlacementConfig interstitialTertiary;

	public AdPlacementConfig rewardedTertiary;
	// endregion
	
	public AdUnitHolder createAdapter(int clientType, AdUnits adUnit, AdInfo adInfo, AdConfig2 adsManager) {
		// Returns a loader for adUnit, or null when the unit or the mapped client type has no
		// case. A null adUnit makes this enum switch throw NullPointerException. adInfo, adUnit
		// and adsManager reach every loader unchanged; only the configs passed, and how many there
		// are, differ.
		switch (adUnit) {
			case DEFAULT_BANNER:
				// The inner switch reads AdClientTypeMapper.ordinal(clientType), not clientType
				// itself. For that value, 0 passes only the main config, 1 passes main, secondary
				// and tertiary, 2 passes main and secondary, 3 passes main and secondary with
				// final argument 1, and 4 passes main and tertiary with final argument 0.
				switch (AdClientTypeMapper.ordinal(clientType)) {
					case 1:
						return new HybridLoader(adInfo, adUnit, bannerMain, bannerSecondary, bannerTertiary,
								adsManager);
					case 2:
						return new RtbAdLoader(adInfo, adUnit, bannerMain, bannerSecondary, adsManager);
					case 3:
						return new HeaderBiddingLoader(adInfo, adUnit, bannerMain, bannerSecondary, adsManager,
								1);
					// Case 4 appears only for the four units that have a tertiary config. For
					// example, DEFAULT_REWARDED with case 4 yields HeaderBiddingLoader(adInfo,
					// adUnit, rewardedMain, rewardedTertiary, adsManager, 0). DEFAULT_NATIVE with
					// case 4 falls through to default and returns null.
					case 4:
						return new HeaderBiddingLoader(adInfo, adUnit, bannerMain,
								bannerTertiary, adsManager, 0);
					case 0:
						return new SimpleAdLoader(adInfo, adUnit, bannerMain, adsManager);
					// An unlisted client type returns null rather than throwing, so the caller
					// receives null and has to check for it.
					default:
						return null;
				}
			case DEFAULT_INTERSTITIAL:
				switch (AdClientTypeMapper.ordinal(clientType)) {
					case 1:
						return new HybridLoader(adInfo, adUnit, interstitialMain, interstitialSecondary,
								interstitialTertiary, adsManager);
					case 2:
						return new RtbAdLoader(adInfo, adUnit, interstitialMain, interstitialSecondary, adsManager);
					case 3:
						return new HeaderBiddingLoader(adInfo, adUnit, interstitialMain,
								interstitialSecondary,
								adsManager, 1);
					case 4:
						return new HeaderBiddingLoader(adInfo, adUnit, interstitialMain,
								interstitialTertiary, adsManager, 0);
					case 0:
						return new SimpleAdLoader(adInfo, adUnit, interstitialMain, adsManager);
					default:
						return null;
				}
			case DEFAULT_REWARDED:
				switch (AdClientTypeMapper.ordinal(clientType)) {
					case 1:
						return new HybridLoader(adInfo, adUnit, rewardedMain, rewardedSecondary,
								rewardedTertiary, adsManager);
					case 2:
						return new RtbAdLoader(adInfo, adUnit, rewardedMain, rewardedSecondary, adsManager);
					case 3:
						return new HeaderBiddingLoader(adInfo, adUnit, rewardedMain, rewardedSecondary, adsManager,
								1);
					case 4:
						return new HeaderBiddingLoader(adInfo, adUnit, rewardedMain,
								rewardedTertiary, adsManager, 0);
					case 0:
						return new SimpleAdLoader(adInfo, adUnit, rewardedMain, adsManager);
					default:
						return null;
				}
			case DEFAULT_NATIVE:
				switch (AdClientTypeMapper.ordinal(clientType)) {
					case 1:
						// Units without a tertiary field pass null as HybridLoader's third config.
						// Splash, hot splash, MREC, adjustable banner, news and grid do the same.
						return new HybridLoader(adInfo, adUnit, nativeMain, nativeSecondary, null, adsManager);
					case 2:
						return new RtbAdLoader(adInfo, adUnit, nativeMain, nativeSecondary, adsManager);
					case 3:
						return new HeaderBiddingLoader(adInfo, adUnit, nativeMain, nativeSecondary, adsManager,
								1);
					case 0:
						return new SimpleAdLoader(adInfo, adUnit, nativeMain, adsManager);
					default:
						return null;
				}
			case DEFAULT_SPLASH:
				switch (AdClientTypeMapper.ordinal(clientType)) {
					case 1:
						return new HybridLoader(adInfo, adUnit, splashMain, splashSecondary, null, adsManager);
					case 2:
						return new RtbAdLoader(adInfo, adUnit, splashMain, splashSecondary, adsManager);
					case 3:
						return new HeaderBiddingLoader(adInfo, adUnit, splashMain, splashSecondary, adsManager,
								1);
					case 0:
						return new SimpleAdLoader(adInfo, adUnit, splashMain, adsManager);
					default:
						return null;
				}
			// HOT_SPLASH uses its own hotSplash pair, separate from the DEFAULT_SPLASH configs.
			case HOT_SPLASH:
				switch (AdClientTypeMapper.ordinal(clientType)) {
					case 1:
						return new HybridLoader(adInfo, adUnit, hotSplash, hotSplashSecondary, null, adsManager);
					case 2:
						return new RtbAdLoader(adInfo, adUnit, hotSplash, hotSplashSecondary, adsManager);
					case 3:
						return new HeaderBiddingLoader(adInfo, adUnit, hotSplash, hotSplashSecondary, adsManager,
								1);
					case 0:
						return new SimpleAdLoader(adInfo, adUnit, hotSplash, adsManager);
					default:
						return null;
				}
			case TTFTV_MREC:
				switch (AdClientTypeMapper.ordinal(clientType)) {
					case 1:
						return new HybridLoader(adInfo, adUnit, mrecMain, mrecSecondary, null, adsManager);
					case 2:
						return new RtbAdLoader(adInfo, adUnit, mrecMain, mrecSecondary, adsManager);
					case 3:
						return new HeaderBiddingLoader(adInfo, adUnit, mrecMain, mrecSecondary, adsManager,
								1);
					case 0:
						return new SimpleAdLoader(adInfo, adUnit, mrecMain, adsManager);
					default:
						return null;
				}
			case ADJUSTABLE_BANNER:
				switch (AdClientTypeMapper.ordinal(clientType)) {
					case 1:
						return new HybridLoader(adInfo, adUnit, adjustableBanner, adjustableSecondary, null,
								adsManager);
					case 2:
						return new RtbAdLoader(adInfo, adUnit, adjustableBanner, adjustableSecondary, adsManager);
					case 3:
						return new HeaderBiddingLoader(adInfo, adUnit, adjustableBanner, adjustableSecondary,
								adsManager, 1);
					case 0:
						return new SimpleAdLoader(adInfo, adUnit, adjustableBanner, adsManager);
					default:
						return null;
				}
			// Both news units share this branch. The bidding loaders always take autoNews as main,
			// even for manual news. Only the single loader picks talbeVio.
			case DEFAULT_AUTO_NEWS:
			case DEFAULT_MANUAL_NEWS:
				switch (AdClientTypeMapper.ordinal(clientType)) {
					case 1:
						return new HybridLoader(adInfo, adUnit, autoNews, newsSecondary, null, adsManager);
					case 2:
						return new RtbAdLoader(adInfo, adUnit, autoNews, newsSecondary, adsManager);
					case 3:
						return new HeaderBiddingLoader(adInfo, adUnit, autoNews, newsSecondary, adsManager,
								1);
					case 0:
						return new SimpleAdLoader(adInfo, adUnit,
								adUnit == AdUnits.DEFAULT_AUTO_NEWS ? autoNews : talbeVio, adsManager);
					default:
						return null;
				}
			case DEFAULT_GAME_WALL_GRID:
				switch (AdClientTypeMapper.ordinal(clientType)) {
					case 1:
						return new HybridLoader(adInfo, adUnit, gridMain, gridSecondary, null, adsManager);
					case 2:
						return new RtbAdLoader(adInfo, adUnit, gridMain, gridSecondary, adsManager);
					case 3:
						return new HeaderBiddingLoader(adInfo, adUnit, gridMain, gridSecondary, adsManager,
								1);
					case 0:
						return new SimpleAdLoader(adInfo, adUnit, gridMain, adsManager);
					default:
						return null;
				}
			case DEFAULT_DREAM_BUBBLE:
				switch (AdClientTypeMapper.ordinal(clientType)) {
					// Only the main config is specific to dream bubble; the secondary and tertiary
					// come from the banner fields. Changing bannerSecondary or bannerTertiary
					// therefore also changes how dream bubble loads.
					case 1:
						return new HybridLoader(adInfo, adUnit, dreamBubbleMain, bannerSecondary, bannerTertiary,
								adsManager);
					case 2:
						return new RtbAdLoader(adInfo, adUnit, dreamBubbleMain, bannerSecondary, adsManager);
					case 3:
						return new HeaderBiddingLoader(adInfo, adUnit, dreamBubbleMain,
								bannerSecondary,
								adsManager, 1);
					case 4:
						return new HeaderBiddingLoader(adInfo, adUnit, dreamBubbleMain,
								bannerTertiary, adsManager, 0);
					case 0:
						return new SimpleAdLoader(adInfo, adUnit, dreamBubbleMain, adsManager);
					default:
						return null;
				}
			// Any other AdUnits constant returns null.
			default:
				return null;
		}
	}
}
