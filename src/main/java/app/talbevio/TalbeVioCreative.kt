package app.talbevio

/** The manual news creative (TalbeVioCreativeData) under the name the news events handler casts to. */
typealias TalbeVioCreative = TalbeVioCreativeData
