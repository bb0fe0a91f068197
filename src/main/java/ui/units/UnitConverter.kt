package ui.units

/** The dp to px conversions stand in MapUtils. */
typealias UnitConverter = app.json.io.MapUtils
