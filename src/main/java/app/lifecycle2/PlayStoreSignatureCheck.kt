package app.lifecycle2

/** Whether the Play Store carries its expected signing certificate; null until first checked. */
object PlayStoreSignatureCheck {
    @Volatile
    var hasPlayStoreSignature: Boolean? = null
}
