// Stand-in for a private class of Glide (internal to it): the network monitor before Android 7, holding the
// context, the ConnectivityManager supplier and the listener it reports to.
package T

import android.content.Context
import com.bumptech.glide.manager.ConnectivityMonitor

class i_2(val context: Context, val connectivityManager: A.E_2, val listener: ConnectivityMonitor.ConnectivityListener)
