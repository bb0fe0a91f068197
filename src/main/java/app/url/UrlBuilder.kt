/*
 * Decorates a URL with query parameters. It appends the shared common parameters and the app base
 * URL under key bH. It adds csm=true only when FlavorUtils.isChinaGeneral returns true for the
 * context.
 */
package app.url

import android.content.Context
import android.net.Uri
import app.context.UserSupportType
import kotlinx.coroutines.CoroutineDispatcher
import app.lifecycle2.FlavorUtils
import app.services2.NetworkConfig
import preferences.Provider

class UrlBuilder(
        private val httpClient: NetworkConfig
    ,   private val sharedPreferences: Provider
    ,   private val context: Context
    ,   dispatcher: CoroutineDispatcher
) {

    suspend fun buildUrl(url: String): String {
        val uriBuilder = Uri.parse(url).buildUpon()

        val commonQueryParams = httpClient.commonQueryParamsProvider.buildParams(UserSupportType)
        for (key in commonQueryParams.keys) {
            // appendQueryParameter adds rather than replaces, so a key already present in the
            // input URL ends up repeated, and a null map value is written as the text null.
            uriBuilder.appendQueryParameter(key, commonQueryParams[key].toString())
        }

        val queryParam = httpClient.serviceDiscovery.getAppBaseUrl()
        uriBuilder.appendQueryParameter("bH", queryParam)

        if(FlavorUtils.isChinaGeneral(context)) {
            uriBuilder.appendQueryParameter("csm", "true")
        }

        return uriBuilder.build().toString()
    }
}
