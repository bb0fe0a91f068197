package ads

/** How exact an ad's reported price is; parsed from a partner's value by its aliases (EnumLookup). */
enum class PricePrecision(val rawValue: String, val aliases: List<String>) {
    PRECISE("precise", listOf("precise", "PRECISE", "exact", "EXACT")),
    ESTIMATED("estimated", listOf("estimated", "ESTIMATED")),
    PUBLISHER_DEFINED("publisher_defined", listOf("publisher_defined", "PUBLISHER_DEFINED", "publisher_provided", "PUBLISHER_PROVIDED")),
    UNKNOWN("unknown", listOf("unknown", "UNKNOWN", "undefined"));

    companion object {
        /** A null value gives UNKNOWN. */
        fun fromValue(value: String?): PricePrecision = if (value == null) UNKNOWN else EnumLookup.fromValue(value)
    }
}
