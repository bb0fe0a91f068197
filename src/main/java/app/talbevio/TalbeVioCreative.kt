package app.talbevio

/** The manual news creative, under the name the promo click handler casts to. */
typealias TalbeVioCreative = TalbeVioCreativeData
