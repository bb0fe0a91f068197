/*
 * Holds the parsed top-level configuration and, at construction time, derives a NavidAdConfig from
 * its navidadConfig. Only ad units whose names AdUnits recognizes are kept, and each becomes an
 * AdRequestState carrying an AdSize and a per-provider map of AdSlotConfig. Durations are turned
 * into whole seconds as Int or Long. The companion extension converts adapter config lists the
 * same way for both slot and block entries. findAdUnit exposes the same filtered units for lookup
 * by type.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.ixtenix.inventory.api.core.AdUnits
import com.squareup.moshi.JsonClass
import kotlin.time.DurationUnit
import app.ads.model.AdItemList
import app.ads.model.AdRequestState
import app.ads.model.AdSize
import app.ads.model.AdSlotConfig
import app.ads.model.AdUnitConfig
import app.ads.model.BidSummary

/**
 * Intended for parsing the configuration JSON and constructing [NavidAdConfig].
 */
@JsonClass(generateAdapter = true)
data class InventoryConfig(var navidadVersion: String? = null,
                                    val navidadConfig: NavidadInventoryConfig =
                                      NavidadInventoryConfig()) {

  @Transient
  @get:JvmName("getNavidAdConfig")
  internal val navidAdConfig = with(NavidAdConfig.builder()) {
    // Reading navidadConfig here is consistent because it is a val fixed before this initializer
    // runs.
    eventTrackingEids = navidadConfig.eventTrackingEids
    // A null interval stays null instead of falling back; the 3600 s default applies only when the
    // key is absent, and it yields 3600 here.
    refreshTimeSeconds = navidadConfig.configRefreshInterval?.toLong(DurationUnit.SECONDS)
    retryTimeSeconds = navidadConfig.configRetryInterval?.toLong(DurationUnit.SECONDS)
    // The names are filtered through AdUnits.fromName, so unknown units are dropped silently and
    // the list order is kept.
    adUnits = navidadConfig.filterKnownAdUnits().map { configAdUnit ->
      AdRequestState(
        adUnit = configAdUnit.displayName,
        adUnitType = configAdUnit.adUnits.type,
        adSize = with(configAdUnit.displayStrategy) {
          // retryLoadInterval, adapterShowTime and loadCounterLimit must all be present, and the
          // Durations are cut to whole seconds before narrowing to Int, for example 45 s gives 45.
          AdSize(
            id = id,
            refreshTime = retryLoadInterval!!.toLong(DurationUnit.SECONDS).toInt(),
            autoRefreshTime = adapterShowTime!!.toLong(DurationUnit.SECONDS).toInt(),
            impressionTime = loadCounterLimit!!
          )
        },
        adSlotConfigMap = configAdUnit.adSelectorConfigs.map { (provider, config) ->
          provider to AdSlotConfig(
            providerName = provider,
            adTimeout = config.selectorTimeout!!.toLong(DurationUnit.SECONDS).toInt(),
            loadTimeout = config.adapterLoadTimeout!!.toLong(DurationUnit.SECONDS).toInt(),
            reloadTimeout = config.bannerReloadInterval!!.toLong(DurationUnit.SECONDS).toInt(),
            refreshTimeout = config.bannerRefreshInterval!!.toLong(DurationUnit.SECONDS).toInt(),
            adapterConfigs = config.enabledAdapterConfigs.convertAdAdapterConfigs(),
            adStopConditions = config.adStopCondition.map { it.name },
            adItemList = AdItemList(
              config.blockConfiguration?.blockConfigurationItem?.filter { it.active }
                ?.map { blockConfig ->
                  BidSummary(
                    mediationBlockId = blockConfig.mediationBlockId,
                    blockImplementationId = blockConfig.blockImplementationId,
                    adjustmentFactor = blockConfig.adjustmentFactor,
                    adapterConfigs = blockConfig.activeAdAdapterConfigs.convertAdAdapterConfigs()
                  )
                }
            ))
        }.toMap().toMutableMap(),
        disabledAdLabel = configAdUnit.disabledAdLabel ?: false
      )
    }
    // build() is called once per InventoryConfig, and its result is kept for the object's
    // lifetime.
    return@with build()
  }

  /**
   * The list is filtered again on every call; the method returns the first unit whose adUnits
   * equals type, or null if none matches.
   */
  fun findAdUnit(type: AdUnits) = navidadConfig.filterKnownAdUnits().find { it.adUnits == type }

  private companion object {

    /**
     * Maps each AdAdapterConfig one-to-one to an AdUnitConfig in the same order, so an empty list
     * gives an empty list.
     */
    fun List<AdAdapterConfig>.convertAdAdapterConfigs(): List<AdUnitConfig> {
      return map { adapterConfig ->
          hashMapOf<String, String?>()

          val adProviderId: String = adapterConfig.acAdProviderId
          // The refresh and reload timeouts become whole seconds as Int, and a missing value stays
          // null.
          val bannerRefreshTimeout: Int? =
            adapterConfig.acBannerRefreshTimeout?.toLong(DurationUnit.SECONDS)?.toInt()
          val bannerReloadTimeout: Int? =
            adapterConfig.acBannerReloadTimeout?.toLong(DurationUnit.SECONDS)?.toInt()
          // This value is in whole seconds, since the conversion uses DurationUnit.SECONDS.
          val loadTimeoutMilli: Int? =
            adapterConfig.adapterLoadTimeout?.toLong(DurationUnit.SECONDS)?.toInt()
          val showTimeoutMilli: Long? =
            adapterConfig.adapterShowTimeout?.toLong(DurationUnit.SECONDS)

          // The remaining fields are passed through unchanged, apart from the three converted
          // timeouts.
          AdUnitConfig(
            sdkId = adapterConfig.acSDKId,
            adProviderId = adProviderId,
            factoryImplementation = adapterConfig.acFactoryImplementation,
            iba = adapterConfig.acIba,
            pluckerConfigurations = adapterConfig.acPlacements,
            adapterLoadTimeout = loadTimeoutMilli,
            bannerRefreshTimeout = bannerRefreshTimeout,
            bannerReloadTimeout = bannerReloadTimeout,
            score = adapterConfig.score,
            filterList = adapterConfig.acFilterList,
            bidderFpd = adapterConfig.ext,
            adjustmentFactor = adapterConfig.adjustmentFactor,
            tailMediationAdjustmentFactor = adapterConfig.tailMediationAdjustmentFactor,
            dataSharingAllowed = adapterConfig.dataSharingAllowed,
            priceTarget = adapterConfig.acPriceTarget,
            configAdapterType = adapterConfig.acAdapterType,
            customAgeSettings = adapterConfig.customAgeSettings
          )
        }
    }
  }
}
