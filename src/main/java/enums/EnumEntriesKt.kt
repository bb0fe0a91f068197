/*
 * Builds an EnumEntryList from an enum's values array, kept callable from public inline code.
 */
package enums

/** Not implemented; always throws. */
fun <T : Enum<T>> enumEntries(): EnumEntries<T> = throw NotImplementedError()

@PublishedApi
internal fun <T : Enum<T>> toEntries(entries: Array<T>): EnumEntryList<T> = EnumEntryList(entries)
