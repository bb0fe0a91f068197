/*
 * Reads connectivityObserver from ComponentHolder.getNetworkConfig on each get and checks it with
 * ApiHelpers.requireNonNull. A null network config fails at the field access, before that check.
 */
package ad.providers;

import app.connectivity2.ConnectivityObserver;
import app.json.io.ApiHelpers;
import app.services2.ComponentHolder;
import javax.inject.Provider;

public final class DataProvider implements Provider {

	@Override
	public Object get() {
		ConnectivityObserver connectivityObserver = ComponentHolder.getNetworkConfig().connectivityObserver;
		ApiHelpers.requireNonNull(connectivityObserver);
		return connectivityObserver;
	}
}
