package support

/**
 * Holds one target and a flag. The shared instance holds the app's source provider; other
 * holders pair a bottom sheet's behaviour with whether it takes the gesture insets.
 */
class SharedHolder(@JvmField var target: Any?, @JvmField var flag: Boolean) {
    companion object {
        private val instance = SharedHolder(null, false)

        @JvmStatic
        fun getInstance(): SharedHolder = instance
    }
}
