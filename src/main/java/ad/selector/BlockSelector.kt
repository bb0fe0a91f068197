package ad.selector

/** A mediation block's settings from the ad config (its id, implementation, adjustment factor and adapters). */
typealias BlockSelector = com.ixtenix.inventory.navidad.o7.config.BlockConfigurationItem
