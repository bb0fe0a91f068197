/*
 * Asks the Huawei API for a magnet link for appId, using the cached or newly fetched access token.
 * On success, it stores the returned link on the install tracker's creative.
 */
package app.auth2

import app.promo2.PromoCreativeHandler
import com.ixtenix.promo.news.install.huawei.dto.PostLinkData
import app.news.huawei.HuaweiRetrofitApi
import tracking.InstallTracker

internal suspend fun HuaweiTokenManager.fetchMagnetLink(appId: String, installTracker: InstallTracker) {
    // runCatching covers only the token fetch and the request, and their failures leave the magnet
    // link unchanged. The cast in onSuccess runs outside it, so a creative that is not a
    // PromoCreativeHandler throws ClassCastException to the caller.
    runCatching {
        // This may suspend on the manager's mutex while another caller fetches. The token goes
        // into the Bearer Authorization header.
        val accessToken: String = requestAccessToken()
        (retrofitLazy.value as HuaweiRetrofitApi)
                .generateMagnetLink(
                        PostLinkData(
                                context.packageName,
                                appId
                        ),
                        mapOf(
                                "client_id" to context.getString(R.string.huawei_client_id),
                                "Authorization" to "Bearer $accessToken"
                        )
                )
    }.onSuccess {
        (installTracker.creative as PromoCreativeHandler).data.magnetLink = it.link
    }.onFailure {
        // The exception is only constructed; it is neither thrown nor reported.
        Exception("Failed to obtain magnet link for install")
    }
}
