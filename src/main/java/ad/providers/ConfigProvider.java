/*
 * Looks up Analytics through ComponentHolder on every get, checks it with
 * ApiHelpers.requireNonNull and returns it uncached to SessionComponentFactory.
 */
package ad.providers;

import app.analytics.Analytics;
import app.json.io.ApiHelpers;
import app.services2.ComponentHolder;
import javax.inject.Provider;

public final class ConfigProvider implements Provider {

	@Override
	public Object get() {
		Analytics analytics = ComponentHolder.getAnalytics();
		ApiHelpers.requireNonNull(analytics);
		return analytics;
	}

}
