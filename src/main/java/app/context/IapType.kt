package app.context

/**
 * In-app purchase signature type
 */
data object IapType : SignatureType(2132017667) {
    /**
     * Prints "Iap" instead of the default data object name "IapType".
     */
    override fun toString(): String = "Iap"
}
