/*
 * Builds the config request's POST body from three parts: the installed packages collected for the
 * custom ad networks list (an empty list when none are configured) on the installedApps
 * dispatcher, the user data and the app data.
 */
package app.remoteconfig

import com.ixtenix.felis.core.config.dto.PostBodyData
import kotlinx.coroutines.withContext

suspend fun UserDataProvider.buildPostBody(): PostBodyData {
    val customAdnetworks = config.customAdNetworks().orEmpty()
    val queriedPackages = withContext(installedApps.dispatcher) {
        installedApps.collectInstalledApps(customAdnetworks)
    }

    return PostBodyData(
        queriedPackages,
        getUserData(),
        getAppData()
    )
}
