package services

/** The store of the inventory config that an ad unit reads its settings from. */
typealias InventoryConfigStore = app.adconfig.ConfigProvider
