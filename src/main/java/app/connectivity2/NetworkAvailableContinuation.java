/*
 * Bridges a network-available callback to a suspended coroutine. When the observer reports the
 * network available, this listener removes itself from the monitor and resumes the continuation
 * with the unit value.
 */
package app.connectivity2;

import kotlinx.coroutines.CancellableContinuation;

import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver$OnNetworkAvailableListener$DefaultImpls;

import app.lazy.support.ResultHolder;
import app.lazy.support.UnitValue;

public final class NetworkAvailableContinuation implements NetworkListener {

    public final ConnectivityObserver observer;

    public final CancellableContinuation continuation;

    public NetworkAvailableContinuation(ConnectivityObserver observer, CancellableContinuation continuation) {
        this.observer = observer;
        this.continuation = continuation;
    }

    @Override
    public final void onNetworkAvailable() {
        ((ConnectivityMonitor) this.observer).removeListener(this);
        int resultMarker = ResultHolder.marker;
        UnitValue unitValue = UnitValue.instance;
        this.continuation.resumeWith(unitValue);
    }

    @Override
    public final void onNetworkLost() {
        ConnectivityObserver$OnNetworkAvailableListener$DefaultImpls.onNetworkLost(this);
    }
}
