package app.ads.interstitial2

import com.ixtenix.felis.core.config.domain.Interstitial

// The remote config's interstitial delays under the names the interstitial's cooldowns read: the
// load wait (prepareAd) takes the load delays, the show check (getRemainingCooldown) the show delays.

/** Sessions during which [initialSessionsCooldown] applies. */
internal val Interstitial.sessionCountThreshold: Int get() = initialWaitSessions
internal val Interstitial.initialSessionsCooldown: Long get() = firstRunDelay
internal val Interstitial.shownCooldown: Long get() = nextLoadDelay
internal val Interstitial.sessionStartCooldown: Long get() = sessionStartLoadDelay
internal val Interstitial.loadedCooldown: Long get() = loadFailDelay
internal val Interstitial.resumeCooldown: Long get() = sessionStartShowDelay
internal val Interstitial.resumeLoadedCooldown: Long get() = nextShowDelay
