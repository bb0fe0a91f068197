package ad.config

/** A mediation block's settings under the name the RTB and switch blocks take them by. */
typealias AdConfigSettings = com.ixtenix.inventory.navidad.o7.config.BlockConfigurationItem
