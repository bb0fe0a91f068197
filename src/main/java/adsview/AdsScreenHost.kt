package adsview

/** The activity that the ads screen (banners, interstitials, the ad gate) is shown in. */
interface AdsScreenHost
