// Stand-in for a private class of Glide (internal to it): the network monitor on Android 7 and later, holding
// the ConnectivityManager supplier and the listener it reports to.
package G0

import com.bumptech.glide.manager.ConnectivityMonitor

class r_2(val connectivityManager: A.E_2, val listener: ConnectivityMonitor.ConnectivityListener)
