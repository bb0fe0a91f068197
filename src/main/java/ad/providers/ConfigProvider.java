package ad.providers;

import app.analytics.Analytics;
import app.json.io.ApiHelpers;
import app.services2.ComponentHolder;
import di.Provider2;

/**
 * Looks up Analytics through ComponentHolder on every get(). Nothing is cached here.
 */
public final class ConfigProvider implements Provider2 {

	@Override
	public Object get() {
		Analytics analytics = ComponentHolder.getAnalytics();
		ApiHelpers.requireNonNull(analytics);
		return analytics;
	}

}
