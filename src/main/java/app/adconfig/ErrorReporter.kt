/*
 * Attaches error-reporting metadata under a key built from a prefix and an ad format's label.
 */
package app.adconfig

import ads.format.AdFormat
import com.ixtenix.felis.errorreporting.FelisErrorReporting

abstract class ErrorReporter {
    companion object {
        @JvmField
        val defaultMetadata = SessionBuilderProvider()

        @JvmStatic
        fun addMetadata(s: String?, metadata: Any, type: AdFormat) {
            // For example, prefix "load" with label "banner" gives "loadBanner"; a null prefix
            // appends the text "null".
            val sb = StringBuilder()
            sb.append(s)
            var adType = type.label
            if (adType.isNotEmpty()) {
                adType = adType.replaceFirstChar { it.uppercaseChar() }
            }
            sb.append(adType)
            FelisErrorReporting.addMetadata("O7", sb.toString(), metadata)
        }
    }
}
