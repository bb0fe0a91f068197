/*
 * Immutable data holder for a nullable vendor, its URL and a parameter string.
 */
package ads.tracking

import java.net.URL

data class OmVerificationParameters(
    val vendor: String?, val vendorUrl: URL?, val paramsVal: String?
)
