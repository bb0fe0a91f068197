package app.context

/**
 * JW Player video gallery signature type
 */
data object JwVideoGalleryType : SignatureType(2132017668) {
    /**
     * Prints "JwVideoGallery" instead of the default name "JwVideoGalleryType".
     */
    override fun toString(): String = "JwVideoGallery"
}
