package ads.format

/** The request an ad is loaded for: the advertiser that bid for it, its id and whether the bid is a test. */
data class AdRequestParams(
    val advertiserName: String? = null,
    val advertiserId: String? = null,
    val isTest: Boolean = false,
)
