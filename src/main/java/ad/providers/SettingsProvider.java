/*
 * Fetches the PerformanceTracker from ComponentHolder.getLocalNotifications on each get and checks
 * it with ApiHelpers.requireNonNull. AppComponent feeds it to ConnectivityPerformanceProvider.
 */
package ad.providers;

import app.json.io.ApiHelpers;
import app.lifecycle.PerformanceTracker;
import app.services2.ComponentHolder;
import javax.inject.Provider;

public final class SettingsProvider implements Provider {

	@Override
	public Object get() {
		PerformanceTracker performanceTracker = ComponentHolder.getLocalNotifications();
		ApiHelpers.requireNonNull(performanceTracker);
		return performanceTracker;
	}
}
