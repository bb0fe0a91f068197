/*
 * Casts the AppConfig to ItemCache and returns its getImageUrl() result.
 */
package app.banner2

import app.remoteconfig.AppConfig
import app.remoteconfig.ItemCache

class DisplayInfoFetcher {

    suspend operator fun invoke(activity: AppConfig) = (activity as ItemCache).getImageUrl()
}
