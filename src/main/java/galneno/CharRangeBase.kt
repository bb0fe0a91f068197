package galneno

/** What a CharRange iterates: the chars from '\u0001' up to its end, one step at a time. */
abstract class CharRangeBase : Iterable<Char> {
    abstract val endInclusive: Char

    override fun iterator(): CharIterator = CharProgression(endInclusive, 1)
}
