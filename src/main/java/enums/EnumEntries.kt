package enums

/**
 * The entries of an enum class as a read-only list, in declaration order.
 */
interface EnumEntries<E : Enum<E>> : List<E>
