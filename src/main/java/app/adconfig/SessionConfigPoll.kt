package app.adconfig

import com.ixtenix.inventory.navidad.o7.config.InventoryConfig

/** The inventory config, once the session store has a valid one (ConfigProvider is the store). */
internal suspend fun SessionConfig.pollConfig(): InventoryConfig? = (this as ConfigProvider).pollConfig()
