/*
 * Answers whether the device has a network through ConnectivityManager, using one of two checks
 * chosen by the mode given at construction.
 */
package app.io2;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public final class ConnectivityChecker implements NetworkStatus {

    public final ConnectivityManager connectivityManager;

    @Override
    public final boolean isOnline() {
        // Mode 0 reads the active NetworkInfo and counts connecting as online. Any other mode asks
        // the active network's capabilities for internet access. Missing info or capabilities
        // gives false either way.
        switch (mode) {
            case 0:
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
            default:
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(
                        connectivityManager.getActiveNetwork());
                return capabilities != null
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
    }

    public final int mode;

    public ConnectivityChecker(ConnectivityManager connectivityManager, int mode) {
        this.mode = mode;
        this.connectivityManager = connectivityManager;
    }
}
