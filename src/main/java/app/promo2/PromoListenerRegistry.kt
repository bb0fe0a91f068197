package app.promo2

/**
 * The event reporters of the news loaders (each loader adds its own when it starts). It is apart from the
 * settings' listeners, which are the loaders that a new promo config is parsed by.
 */
class PromoListenerRegistry {
    val listeners = ArrayList<PromoListener>()
}
