package app.lazy.support

/** A pair of two values, the Kotlin Pair under the name its callers use. */
typealias Pair2<A, B> = Pair<A, B>
