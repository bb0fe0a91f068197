package ixterio.promo

import kotlinx.coroutines.CoroutineScope

/** The scope that the promo news work runs in, as PromoNewsManager names it (AutoNewsController's scope). */
typealias ApplicationComponent = CoroutineScope
