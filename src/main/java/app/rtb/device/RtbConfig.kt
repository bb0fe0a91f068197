/*
 * Holds the per-placement settings and fixed request values that RtbRequestEnricher reads while
 * filling a bid request. Services are taken from AppServices once, at construction. The raw bidder
 * parameter list is regrouped by network id into bidderParams and extraBidderParams.
 * buildBidderInfo turns the payload's bidders into a per-network restriction flag for a single
 * consent region, and the companion reads the app's version name without throwing.
 */
package app.rtb.device

import ad.bid.ParamsMap
import ads.navidad.loaders.AppServices
import android.content.Context
import app.adconfig.ComplianceStatusProvider
import app.adconfig.LegislationService
import app.adconfig.SessionConfig
import app.collections.CollectionUtils
import app.compliance.scanner.ComplianceHook
import app.compliance.scanner.EnvironmentInfo
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload
import consent.ConsentRegion
import java.util.Locale
import java.util.UUID

/**
 * Open so that subclasses can replace the protocol list returned by getProtocols.
 */
open class RtbConfig(
    appServices: AppServices,
    val placementId: String,
    val consentEnabled: Boolean,
    val impressionExt: Map<String, Any>?,
    val bidFloor: Double?,
    list: List<Map<*, *>>?
) {
    val consentService: LegislationService = appServices.legislation
    val dataSource: SessionConfig = appServices.persistence
    val environment: EnvironmentInfo = appServices.network.environment

    val installedApps: ComplianceHook = appServices.network.installedApps

    /** The same installed-apps reader under the name the DSP adapter's enricher uses, and the impression ext as its extra params. */
    val httpClient: ComplianceHook get() = installedApps
    val extraParams: Map<String, Any>? get() = impressionExt

    /**
     * Every impression built from this config carries this same id.
     */
    val impressionId: String = "1"
    val platform: String = "Android"
    val deviceType = 1
    val bannerPosition = 1
    val videoMaxDuration = 7
    val maxExchangeTimeMillis = 1500
    val language: String = Locale.getDefault().language
    /**
     * Generated once per instance, so every request built from one config shares this id; the
     * enricher uses it as the request id.
     */
    val sessionId: String = UUID.randomUUID().toString()
    val sdkVersion: String = "7.3.5"
    val videoMimeTypes: List<String> = listOf("video/mp4")
    /**
     * Handed out through getProtocols in the order listed.
     */
    private val protocols =
        intArrayOf(1, 4, 2, 5, 3, 6, 7, 8, 11, 12, 13, 14)


    /**
     * Rows are grouped by their network id value. Each row's values, each cast to a collection,
     * are flattened into one set, and the sets under one id are merged and deduplicated in
     * first-seen order. For example, two rows with the same id whose values flatten to {1, 2} and
     * {2, 3} give that id [1, 2, 3]; a null list gives null.
     */
    val bidderParams = list.let { nnList ->
        nnList?.groupBy({ it[ParamsMap.BID_PARAMS_NETWORK_ID] }, {
            val paramsList = it.flatMap { entry ->
                CollectionUtils.flatten(entry.value as Collection<*>)
            }
            paramsList.toSet()
        })?.mapValues {
            it.value.flatten().toSet().toList()
        }
    }

    /**
     * Computed exactly as bidderParams, from the same list.
     */
    val extraBidderParams = list.let { nnList ->
        nnList?.groupBy({ it[ParamsMap.BID_PARAMS_NETWORK_ID] }, {
            val paramsList = it.flatMap { entry ->
                CollectionUtils.flatten(entry.value as Collection<*>)
            }
            paramsList.toSet()
        })?.mapValues {
            it.value.flatten().toSet().toList()
        }
    }

    fun buildBidderInfo(
        region: ConsentRegion,
        bidders: Map<String, RtbBidderPayload>?
    ): Map<String, Any>? {
        // Returns null when the current jurisdiction is not the requested region, so for any one
        // jurisdiction at most one of the enricher's GDPR and LGPD maps is non-null.
        return if ((consentService as ComplianceStatusProvider).jurisdiction == region) {

            bidders.orEmpty().values.mapNotNull {
                // Bidders without a network id are dropped, and when two bidders share an id,
                // toMap keeps the later one.
                it.networkId?.let { adId ->

                    val networkRestrictions =
                        (consentService as ComplianceStatusProvider).getAdNetworkRestrictions(
                            adId
                        )
                    // The flag is 1 only when consent is enabled and the network's restrictions
                    // are paused; for example, consentEnabled false gives 0 for every network.
                    val restricted =
                        if (consentEnabled and networkRestrictions.paused) {
                            1
                        } else {
                            0
                        }

                    Pair(adId, restricted)

                }
            }.toMap()
        } else {
            null
        }
    }

    open fun getProtocols(): IntArray = protocols

    companion object {

        /**
         * Any failure while reading the package info yields null instead of an exception.
         */
        fun getAppVersion(context: Context): String? {
            return try {
                Result.success(
                    context.packageManager.getPackageInfo(context.packageName, 0)?.versionName
                )
            } catch (ex: Throwable) {
                Result.failure(ex)
            }.getOrNull()
        }
    }
}
