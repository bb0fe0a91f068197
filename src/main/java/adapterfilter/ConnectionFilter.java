/*
 * Filters every ad slot while the device reports no connection, ignoring the slot data itself. The
 * verdict comes only from the connectivity state of the observer given at construction.
 */
package adapterfilter;

import app.ads7.AdSlotData;
import app.connectivity2.ConnectivityMonitor;
import app.connectivity2.ConnectivityObserver;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public final class ConnectionFilter implements AdapterFilter {
    public final ConnectivityObserver connectionSource;

    public ConnectionFilter(ConnectivityObserver connectivityMonitor) {
        this.connectionSource = connectivityMonitor;
    }

    @Override
    public final AdapterFilters getFilterType() {
        return AdapterFilters.CONNECTION_FILTER;
    }

    @Override
    public final boolean isFiltered(AdSlotData data) {
        return !((ConnectivityMonitor) connectionSource).getConnectivityState().isConnected;
    }

    @Override
    public final String getReason() {
        return "no-connection";
    }
}
