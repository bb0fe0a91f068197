package app.lifecycle2

/**
 * The companion that StateHolder holds; only its marker constructor makes an instance outside
 * this class.
 */
internal class EmptyHolder private constructor() {
    constructor(@Suppress("UNUSED_PARAMETER") marker: Any?) : this()
}
