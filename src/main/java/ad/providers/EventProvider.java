/*
 * Reads externalNetworkingService from ComponentHolder.getNetworkConfig on each get and checks it
 * with ApiHelpers.requireNonNull. The result is returned uncached to SessionStarterProvider.
 */
package ad.providers;

import app.json.io.ApiHelpers;
import app.services2.ComponentHolder;
import javax.inject.Provider;
import request.RestRequestApi;

public final class EventProvider implements Provider {

	@Override
	public Object get() {
		RestRequestApi requestApi = ComponentHolder.getNetworkConfig().externalNetworkingService;
		ApiHelpers.requireNonNull(requestApi);
		return requestApi;
	}
}
