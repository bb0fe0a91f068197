package adservices

/** The source of the inventory config that the ad units read. */
typealias InventoryConfigProvider = app.adconfig.ConfigProvider
