package app.ads.model

import ads.format.AdFormat
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType

/*
 * The ad config's parts under the names InventoryConfig gives them. Each builds the model class of
 * the same name with its values in that class's constructor order, which the adapter factories
 * read (adUnitId is the SDK id, networkName the provider, placementId the factory implementation).
 */

private typealias UnitState = AdRequestState
private typealias Size = AdSize
private typealias SlotConfig = AdSlotConfig
private typealias Items = AdItemList
private typealias Block = BidSummary
private typealias AdapterConfig = AdUnitConfig

fun AdRequestState(
    adUnit: String,
    adUnitType: AdFormat,
    adSize: AdSize,
    adSlotConfigMap: MutableMap<String, AdSlotConfig>,
    disabledAdLabel: Boolean
): AdRequestState = UnitState(adUnit, adUnitType, adSize, LinkedHashMap(adSlotConfigMap), disabledAdLabel)

fun AdSize(id: String, refreshTime: Int, autoRefreshTime: Int, impressionTime: Int): AdSize =
    Size(id, refreshTime, autoRefreshTime, impressionTime)

fun AdSlotConfig(
    providerName: String,
    adTimeout: Int,
    loadTimeout: Int,
    reloadTimeout: Int,
    refreshTimeout: Int,
    adapterConfigs: List<AdUnitConfig>,
    adStopConditions: List<String>,
    adItemList: AdItemList
): AdSlotConfig = SlotConfig(
    providerName, adTimeout, loadTimeout, reloadTimeout, refreshTimeout,
    ArrayList(adapterConfigs), ArrayList(adStopConditions), adItemList
)

/** A null list (no block configuration) stays null. */
fun AdItemList(blocks: List<BidSummary>?): AdItemList = Items(blocks?.let { ArrayList(it) })

fun BidSummary(
    mediationBlockId: String,
    blockImplementationId: String,
    adjustmentFactor: Double?,
    adapterConfigs: List<AdUnitConfig>
): BidSummary = Block(mediationBlockId, blockImplementationId, adjustmentFactor, ArrayList(adapterConfigs))

/** The adapter's own timeouts come before the selector's (priority, timeoutMs, retryLimit fall back to them). */
fun AdUnitConfig(
    sdkId: String,
    adProviderId: String,
    factoryImplementation: String,
    iba: Boolean,
    pluckerConfigurations: Map<String, String>?,
    adapterLoadTimeout: Int?,
    bannerRefreshTimeout: Int?,
    bannerReloadTimeout: Int?,
    score: Double?,
    filterList: List<String>,
    bidderFpd: RtbAdapterPayload?,
    adjustmentFactor: Double?,
    tailMediationAdjustmentFactor: Double?,
    dataSharingAllowed: Boolean,
    priceTarget: String?,
    configAdapterType: AdAdapterType?,
    customAgeSettings: Map<String, Map<String, String>>?
): AdUnitConfig = AdapterConfig(
    sdkId, adProviderId, factoryImplementation, iba,
    adapterLoadTimeout, bannerReloadTimeout, bannerRefreshTimeout,
    filterList, pluckerConfigurations, bidderFpd,
    score, adjustmentFactor, tailMediationAdjustmentFactor,
    priceTarget, dataSharingAllowed, configAdapterType, customAgeSettings
)
