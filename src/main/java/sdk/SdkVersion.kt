package sdk

/** The Felis SDK version that the app reports to its backend and to sibling apps. */
object SdkVersion {
    fun get(): String = "31.6.5"
}
