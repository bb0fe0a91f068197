/*
 * Fills a bid request in place and then passes it on to further mappers. map casts the bridge's
 * delegate to RtbRequest and sets, in this order, the test flag, exchange time and id, the device,
 * the app, the header-bidding extension, the impressions, the regulations, the user and the
 * source. It then runs each enricher in the list on the same bridge. Values come from RtbConfig,
 * the adapter payload, the Android context and the default shared preferences. The installed-apps
 * list and the session tag are suspend reads wrapped in runBlocking, so map blocks its calling
 * thread until both finish.
 */
package app.rtb.device

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.webkit.WebSettings
import androidx.preference.PreferenceManager
import app.ads.bidding.AdBridge
import app.adconfig.ComplianceStatusProvider
import app.adconfig.ConfigProvider
import app.adconfig.SessionConfig
import app.compliance.scanner.ComplianceHook
import app.compliance.scanner.EnvironmentInfo2
import app.io2.NetworkUtils
import bidding.HeaderBiddingExtension
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbRequestImpressionTypes
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Banner
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.BannerFormat
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Impression
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbRequest
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Video
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import consent.ConsentRegion
import consent.ConsentStatus
import dimension.AdSize
import ads.format.AdFormat
import kotlinx.coroutines.runBlocking
import model.RtbDevice
import model.RtbUser
import placement.AdPlacement
import java.util.Locale

/**
 * The primary constructor takes an explicit test flag and a list of enrichers, which run after
 * this mapper's own fields are set.
 */
class RtbRequestEnricher(
    private val testMode: Boolean,
    private val config: RtbConfig,
    val context: Context,
    val payload: RtbAdapterPayload,
    private val adSize: AdSize,
    private val adType: AdFormat,
    private val enrichers: List<ValueMapper>,
    val adUnitId: String,
    placementId: AdPlacement
) : ValueMapper {

    /**
     * The DSP adapter's form: its extra params travel in [config] (as its impression ext), the
     * test flag comes from the payload and no further enrichers run.
     */
    constructor(
        context: Context,
        adType: AdFormat,
        payload: RtbAdapterPayload,
        extraParams: Map<String, Any?>?,
        config: RtbConfig,
        adUnitId: String,
        placementId: AdPlacement,
        adSize: AdSize
    ) : this(payload.isTestMode == true, config, context, payload, adSize, adType, emptyList(), adUnitId, placementId)

    /** [buildWinningBidInfo] for the DSP adapter's bids. */
    fun buildBidParams(bidderInfo: Map<String, Any?>, bid: RtbResponseBody.SeatBid.Bid, auctionId: String?) =
        buildWinningBidInfo(bidderInfo, bid, auctionId)

    /** The package names of the partner apps installed on the device. */
    private suspend fun readInstalledApps(installedApps: ComplianceHook): List<String> =
        installedApps.getInstalledApps().map { it.packageName }

    /** The session's reporting tag that the ad config store reads from the remote config. */
    private suspend fun readSessionTag(dataSource: SessionConfig): String? =
        (dataSource as ConfigProvider).readFelisValue()

    /**
     * Mutates and returns the same AdBridge. The delegate must be an RtbRequest, or the cast
     * throws ClassCastException. The enrichers run last, so they see every field set here and can
     * overwrite any of them.
     */
    override fun map(adBridge: AdBridge, price: Long?): AdBridge {
        val bidRequest = adBridge.delegate as RtbRequest
        // When testMode is false, the request keeps whatever test value it already held.
        if (testMode) {
            bidRequest.test = 1
        }
        bidRequest.maxExchangeTimeMillis = config.maxExchangeTimeMillis
        bidRequest.id = config.sessionId
        bidRequest.device = buildDevice(config, context)
        bidRequest.app = buildApp(context) as Map<String, Any>
        setExtension(config, context, bidRequest, payload, price)
        addImpressions(payload, context, bidRequest, adSize, adType)

        setPrivacyRegulations(config, context, bidRequest)
        setUser(context, config, bidRequest, payload)

        setAdditionalTruvidParams(payload, context, bidRequest)

        for (enricher in enrichers) {
            enricher.map(adBridge, price)
        }
        return adBridge
    }

    private fun setExtension(
        config: RtbConfig,
        context: Context,
        bidRequest: RtbRequest,
        payload: RtbAdapterPayload,
        price: Long?
    ) {
        // runBlocking holds this thread until the suspend read of installed apps completes.
        val installedApps = runBlocking {
            readInstalledApps(config.installedApps)
        }
        val idValue = (config.environment as EnvironmentInfo2).uidProvider.getUid()
        val packageName = context.packageName
        // buildBidderInfo returns null for any region other than the current jurisdiction, so at
        // most one of these two maps is non-null.
        val gdprBidders = config.buildBidderInfo(ConsentRegion.GDPR, payload.bidders)
        val lgpdBidders = config.buildBidderInfo(ConsentRegion.LGPD, payload.bidders)

        // This map replaces any extension already on the request, and o7hb is its only key.
        val ext = HashMap<String, Any>()
        ext["o7hb"] = HeaderBiddingExtension(
            installedApps,
            idValue,
            packageName,
            config.platform,
            config.sdkVersion,
            gdprBidders,
            lgpdBidders,
            price,
            config.extraBidderParams,
            config.bidderParams
        )
        bidRequest.extension = ext
    }

    private fun setUser(
        context: Context,
        config: RtbConfig,
        bidRequest: RtbRequest,
        payload: RtbAdapterPayload
    ) {
        // Both fields stay null unless data sharing is allowed, consent is enabled and the
        // placement's restrictions are paused; the same test is made once for each field.
        var age: Int? = null
        var country: String? = null
        if (payload.isDataSharingAllowed == true) {
            val restrictions =
                (config.consentService as ComplianceStatusProvider).getAdNetworkRestrictions(
                    config.placementId
                )
            if (config.consentEnabled and restrictions.paused) {
                // A birth year of zero or below leaves age null.
                age = (config.consentService as ComplianceStatusProvider).getSubjectInfo(config.placementId)
                    .birthYear.takeIf { it > 0 }
            }
        }
        if (payload.isDataSharingAllowed == true) {
            val restrictions =
                (config.consentService as ComplianceStatusProvider).getAdNetworkRestrictions(
                    config.placementId
                )
            if (config.consentEnabled and restrictions.paused) {
                country = ((config.consentService as ComplianceStatusProvider).getSubjectInfo(config.placementId)
                    .gender as String).uppercase(Locale.ROOT)
            }
        }

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The IAB TCF consent string is copied into the user ext only when it is stored; without
        // it, the ext map is sent empty.
        val tcString = sharedPreferences.getString("IABTCF_TCString", null)

        val ext = HashMap<String, Any>()
        tcString?.let {
            ext["consent"] = it
        }

        val user = RtbUser(age, country, ext)

        bidRequest.user = user
    }


    private fun setPrivacyRegulations(
        config: RtbConfig,
        context: Context,
        bidRequest: RtbRequest
    ) {
        // A GDPR jurisdiction adds gdpr=1 to ext and LGPD adds lgpd=1, while any other region adds
        // no flag.
        val bidderLinkedPrivacy =
            (config.consentService as ComplianceStatusProvider).jurisdiction
        val restrictions = (config.consentService as ComplianceStatusProvider).consentStatus
        val coppa = if (restrictions == ConsentStatus.PASSED) 1 else 0

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val ccpaString: String? =
            sharedPreferences.getString("IABUSPrivacy_String", null)

        val regulations = HashMap<String, Any>()
        val ext = HashMap<String, Any>()
        when (bidderLinkedPrivacy) {
            ConsentRegion.GDPR -> ext["gdpr"] = 1
            ConsentRegion.LGPD -> ext["lgpd"] = 1
            else -> Unit
        }
        // coppa is 1 only for a PASSED consent status, and the request gets 1 - coppa: PASSED
        // sends 0, and every other status sends 1.
        regulations["COPPA".lowercase(Locale.ROOT)] = 1 - coppa
        ccpaString?.let { ext["us_privacy"] = it }
        // ext is attached only when it holds a region flag or a US privacy string, so a request
        // from any other region without that string carries just the coppa entry.
        if (ext.isNotEmpty()) {
            regulations["ext"] = ext
        }
        bidRequest.regulations = regulations
    }

    private fun addImpressions(
        payload: RtbAdapterPayload,
        context: Context,
        bidRequest: RtbRequest,
        adSize: AdSize,
        adType: AdFormat
    ) {
        // The API codes are 3, 5 and 6, plus 7 only when OM is enabled; for example, isOmEnabled
        // null or false gives [3, 5, 6].
        val omEnabled = payload.isOmEnabled == true
        val api = listOfNotNull(
            3,
            5,
            6,
            7.takeIf { omEnabled }
        ).toIntArray()


        // Depends on the enum's declaration order: ordinals 1 and 2 give 1, and any other gives 0.
        // The banner receives the negation of this flag as its last argument.
        val creativeSupportFlag =
            if (adType.ordinal == 1 || adType.ordinal == 2) 1 else 0
        val impressionId = config.impressionId
        // For example, package com.example.app with REWARDED gives
        // com.example.app_rewarded_Android.
        val extId = context.packageName + "_" + adType.name.lowercase(Locale.ROOT) + "_" + config.platform

        val impressionExt = extId

        val protocols = config.getProtocols()
        val pos = config.bannerPosition

        val processedMimeTypes = config.videoMimeTypes
        val maxVideoDuration = config.videoMaxDuration
        // Holds the same codes as api and is used for the video object.
        val apis: IntArray = listOfNotNull(
            3,
            5,
            6,
            7.takeIf { omEnabled }
        ).toIntArray()


        val impressionExt1 = config.impressionExt
        val bidFloor = config.bidFloor

        // Rewarded requests get skipState 0, which leaves the video placement null; every other
        // format gets placement 1.
        var skipState = 1
        if (adType == AdFormat.REWARDED) {
            skipState = 0
        }

        // Impression types from the payload take precedence. Without them, rewarded asks for video
        // only and every other format for banner only. When the payload lists both types, the
        // impression carries both objects, and when it lists neither, it carries neither.
        val trackers = (payload.requestImpressionTypes ?: if (adType == AdFormat.REWARDED) {
            listOf(RtbRequestImpressionTypes.VIDEO)
        } else {
            listOf(RtbRequestImpressionTypes.BANNER)
        })
        // Each request gets exactly one impression, using the config's fixed impression id, bid
        // floor and impression ext.
        val impressionList = ArrayList<Impression>().apply {
            val video = if (trackers.contains(RtbRequestImpressionTypes.VIDEO)) {
                val videoPlcmt = if (skipState != 0) {
                    1
                } else {
                    null
                }
                Video(
                    processedMimeTypes,
                    protocols,
                    adSize.width,
                    adSize.height,
                    apis,
                    maxVideoDuration,
                    videoPlcmt
                )
            } else {
                null
            }

            val banner = if (trackers.contains(RtbRequestImpressionTypes.BANNER)) {
                val formats = ArrayList<BannerFormat>().apply {
                    // The banner offers a single format equal to the ad size.
                    add(BannerFormat(adSize.width, adSize.height))
                }

                Banner(formats, adSize.width, adSize.height, api, pos, creativeSupportFlag != 1)
            } else {
                null
            }

            add(
                Impression(
                    impressionId,
                    banner,
                    video,
                    impressionExt,
                    creativeSupportFlag,
                    bidFloor,
                    impressionExt1
                )
            )
        }
        bidRequest.impressions = impressionList
    }

    private fun buildApp(context: Context): Map<String, Any?> {
        val packageName = context.packageName
        // the package name read backwards, e.g. "com.example.app" -> "app.example.com"
        val hyphenedPackage = packageName.split(".").reversed().joinToString(".")
        val applicationInfo = context.applicationInfo
        // A labelRes of 0 means the label is not a string resource, so the raw label text is used;
        // otherwise the resource string is resolved in the current locale.
        val appName = when (applicationInfo.labelRes) {
            0 -> applicationInfo.nonLocalizedLabel.toString()
            else -> context.getString(applicationInfo.labelRes)
        }
        // Null when the version cannot be read, in which case ver is null in the map.
        val version = RtbConfig.getAppVersion(context)

        val app =
            mapOf(
                "id" to packageName,
                "bundle" to packageName,
                "domain" to hyphenedPackage,
                "name" to appName,
                "publisher" to mapOf(
                    "name" to "Example Studio",
                    "domain" to "examplestudio.example"
                ),
                "ver" to version
            )
        return app
    }

    private fun buildDevice(adNetworkConfig: RtbConfig, context: Context): RtbDevice {
        // The advertising id is sent only when the compliance checker's default value is true. In
        // that case it is the cached id, or null if none is cached; otherwise it is an empty
        // string.
        val advertisingId =
            if (adNetworkConfig.placementId != null &&
                (adNetworkConfig.consentService as ComplianceStatusProvider).compliance.getComplianceChecker()
                    .getDefault().value
            ) {
                (adNetworkConfig.environment as EnvironmentInfo2).advertisingIdInfoManager.cachedAdId?.id
            } else {
                ""
            }

        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val osv = Build.VERSION.RELEASE
        val ua = WebSettings.getDefaultUserAgent(context)

        val (_, width) = NetworkUtils.getScreenSizePx(context)
        val (height, _) = NetworkUtils.getScreenSizePx(context)
        // Large and extra-large screen layouts give 5; smaller ones give 4.
        val screenSizeType = if ((context.resources.configuration.screenLayout and
            Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        ) {
            5
        } else {
            4
        }

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val networkCapabilities =
            if (network != null) connectivityManager.getNetworkCapabilities(network) else null

        // Cellular is checked before wifi, so a network with both transports reports 3. A network
        // with neither transport, no active network, or no capabilities reports 0.
        val connectionType = when {
            network != null && networkCapabilities != null -> {
                when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 3
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                    else -> 0
                }
            }
            else -> 0
        }

        val deviceType = adNetworkConfig.deviceType
        val lang = adNetworkConfig.language

        val (dnt, lmt) = getAdvTracking(adNetworkConfig)

        // Blocks the calling thread until the suspend read of the session tag finishes.
        val truvidKey = runBlocking {
            readSessionTag(adNetworkConfig.dataSource)
        }

        val density = context.resources.displayMetrics.density
        // The horizontal dpi is truncated to an int.
        val dpi = context.resources.displayMetrics.xdpi.toInt()

        // Build.HARDWARE, the hardware name, fills the device id slot.
        val deviceId = Build.HARDWARE

        return RtbDevice(
            advertisingId,
            deviceId,
            width,
            height,
            dpi,
            deviceType,
            connectionType,
            lang,
            dnt,
            lmt,
            ua,
            screenSizeType,
            truvidKey,
            osv,
            model,
            manufacturer,
            density
        )
    }

    private fun setAdditionalTruvidParams(
        payload: RtbAdapterPayload,
        context: Context,
        bidRequest: RtbRequest
    ) {
        val omEnabled = payload.isOmEnabled == true
        val version = RtbConfig.getAppVersion(context)
        // source is set only when OM is enabled, carrying the partner name and the app version,
        // which may be null. Otherwise any existing source is left untouched.
        if (omEnabled) {
            val ext = mapOf(
                "omidpn" to "Example Studio",
                "omidpv" to version
            )
            bidRequest.source = mapOf(
                "ext" to ext
            )
        }
    }

    companion object {

        /**
         * Both flags are 0 when consent is enabled and the placement's restrictions are paused,
         * and 1 in every other case; for example, consentEnabled false gives (1, 1).
         */
        private fun getAdvTracking(adNetworkConfig: RtbConfig): Pair<Int, Int> {
            val dnt =
                if (adNetworkConfig.consentEnabled and (adNetworkConfig.consentService as ComplianceStatusProvider).getAdNetworkRestrictions(
                        adNetworkConfig.placementId
                    ).paused
                ) {
                    0
                } else {
                    1
                }
            val lmt =
                if (adNetworkConfig.consentEnabled and ((adNetworkConfig.consentService as ComplianceStatusProvider).getAdNetworkRestrictions(
                        adNetworkConfig.placementId
                    ).paused)
                ) {
                    0
                } else {
                    1
                }
            return Pair(dnt, lmt)
        }

        /**
         * A null auction id becomes an empty string, and the bid price is stored as its string
         * form. revenuePartner is added only when bidderInfo has an hb_bidder key, even one mapped
         * to null, and that value must be a String or null for the cast to succeed.
         */
        fun buildWinningBidInfo(
            bidderInfo: Map<String, Any?>,
            bid: RtbResponseBody.SeatBid.Bid,
            auctionId: String?
        ): HashMap<String, Any?> {
            return HashMap<String, Any?>().apply {
                put("auctionId", auctionId.orEmpty())
                put("winningBid", bid.price.toString())
                if (bidderInfo.containsKey("hb_bidder")) {
                    put(
                        "revenuePartner",
                        bidderInfo["hb_bidder"] as String?
                    )
                }
            }
        }
    }
}
