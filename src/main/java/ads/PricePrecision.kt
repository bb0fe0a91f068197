package ads

/** How exact an ad's reported price is; [aliases] are the values the networks report for it. */
enum class PricePrecision(val rawValue: String, val aliases: Set<String>) {
    PRECISE("precise", setOf("precise", "exact", "publisher_defined")),
    ESTIMATED("estimated", setOf("estimated")),
    UNKNOWN("unknown", setOf("unknown", "undefined")),
    ;

    companion object {
        /** A missing value is UNKNOWN. */
        fun fromValue(value: String?): PricePrecision = value?.let { EnumLookup.fromValue(it) } ?: UNKNOWN
    }
}
