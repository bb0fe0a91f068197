package app.context

/**
 * User support signature type
 */
data object UserSupportType : SignatureType(2132017675) {
    /**
     * Prints "UserSupport" instead of the default data object name "UserSupportType".
     */
    override fun toString(): String = "UserSupport"
}
