/*
 * Runs VastParser on url from wrapper level 0, passing a found document to onAd and otherwise the
 * error text to onError.
 */
package vast

import app.xml.VastDocument

internal class VastLoadContinuation(
    private val parser: VastParser,
    private val url: String,
    private val onAd: (VastDocument) -> Unit,
    private val onError: (String?) -> Unit
) {

    suspend fun load() {
        val result = parser.parseData(url, 0)
        result.first?.let {
            onAd(it)
        } ?: run {
            onError?.invoke(result.second)
        }
    }
}
