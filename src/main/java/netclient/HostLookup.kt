package netclient

import java.net.InetAddress
import java.net.UnknownHostException

/** The system's DNS lookup. */
object HostLookup {
    /** Every address of [host]; a null host or one that doesn't resolve throws UnknownHostException. */
    @JvmStatic
    fun resolve(host: String?): List<InetAddress> =
        InetAddress.getAllByName(host ?: throw UnknownHostException("hostname == null")).toList()
}
