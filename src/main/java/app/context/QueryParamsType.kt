package app.context

/** The signature type each request's common query parameters are built with. */
object QueryParamsType {
    /** The remote config request carries the common parameters unsigned (the tree gives no magic for it). */
    val RemoteConfig: SignatureType? = null
}
