/*
 * Maps a string to the first PricePrecision entry that lists it as an alias, or to UNKNOWN if none
 * does.
 */
package ads

object EnumLookup {

    fun fromValue(input: String): PricePrecision = PricePrecision.entries.firstOrNull {
        input in it.aliases
    } ?: PricePrecision.UNKNOWN

}
