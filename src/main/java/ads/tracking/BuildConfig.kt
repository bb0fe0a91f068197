package ads.tracking

/** The build's constants that the measurement partner is created with. */
object BuildConfig {
    const val CYLALIX_PARTNER_NAME = "Cylalix"
    const val VERSION_NAME = "1.0"
}
