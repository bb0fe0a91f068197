package app.consent.actions

/** The options list's adapter, as the options panel names it. */
typealias GameOptionsAdapter = ItemAdapter

/** The options list's diff, as the options panel names it. */
typealias GameOptionsDiffCallback = SettingsItemDiffCallback
