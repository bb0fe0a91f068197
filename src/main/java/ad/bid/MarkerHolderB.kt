package ad.bid

/**
 * The private constructor means this class can never be instantiated but by the Java holder's
 * static initializer, which makes it with a null marker (as a compiled companion is made).
 */
class MarkerHolderB private constructor() {
    constructor(marker: Any?) : this()
}
