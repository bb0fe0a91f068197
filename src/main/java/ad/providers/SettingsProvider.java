package ad.providers;

import app.json.io.ApiHelpers;
import app.lifecycle.PerformanceTracker;
import app.services2.ComponentHolder;
import di.Provider2;

public final class SettingsProvider implements Provider2 {

	@Override
	public Object get() {
		// Looked up again through ComponentHolder on each call. Nothing is kept between calls.
		PerformanceTracker performanceTracker = ComponentHolder.getLocalNotifications();
		ApiHelpers.requireNonNull(performanceTracker);
		return performanceTracker;
	}
}
