package ad.block

// Carries no state of its own.
class ConstructorHelper private constructor() {
    /** The form the news module's static initializer makes it in (a compiled companion's null marker). */
    constructor(marker: Any?) : this()
}
