package app.promo2

/**
 * A news page's behaviour when the app comes back (PromoNewsManager.onResume): autoOpen keeps its
 * panel open (the news stays on screen after a click unless it closes on click); advanceOnResume
 * rolls on to the next page after a click left the app (manual news with the roll-right policy).
 */
class NewsPageState(@JvmField val autoOpen: Boolean, @JvmField val advanceOnResume: Boolean)
