package app.ads.model

import com.squareup.moshi.Moshi

/**
 * The ad stack's JSON service: the Moshi that dorsatia.ServiceFactory builds with the ad config's
 * and the bid responses' adapters, held once by app.json2.ServiceHolder.
 */
class AdRuleJsonAdapter(val moshi: Moshi) {
    /** The same Moshi under the name the bid response reads it. */
    val jsonParser: Moshi get() = moshi
}

/** The service under the name ServiceFactory builds it. */
typealias AdModel = AdRuleJsonAdapter
