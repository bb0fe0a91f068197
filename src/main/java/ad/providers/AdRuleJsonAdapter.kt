package ad.providers

/**
 * The ad network factories that the ads graph loads by name (FilterSetFactory): each has a public
 * (AppServices, AdapterProcessorFactory) constructor and is kept from shrinking (@Keep).
 */
object AdRuleJsonAdapter {
    val filterClassNames: Set<String> = setOf(
        "com.ixtenix.inventory.navidad.adapters.bidding.ExternalBiddingAdAdapterFactory",
        "com.ixtenix.inventory.navidad.adapters.huawei.HuaweiAdAdapterFactory",
        "com.ixtenix.inventory.navidad.adapters.huawei.HuaweiChinaAdAdapterFactory",
    )
}
