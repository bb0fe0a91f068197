package network

/** Resolves a host name to its addresses, as a DNS lookup does. */
interface NetworkLookup {
    fun lookup(adResult: String?): List<*>
}
