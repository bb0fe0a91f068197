package ad.providers;

import app.config2.ScreenController;
import app.json.io.ApiHelpers;
import app.services2.ComponentHolder;
import javax.inject.Provider;

/**
 * Looks up the ScreenController through ComponentHolder.getComplianceConfig() on every call rather than
 * holding one.
 */
public final class SessionProvider implements Provider {

	@Override
	public Object get() {
		ScreenController screenController = ComponentHolder.getComplianceConfig();
		ApiHelpers.requireNonNull(screenController);
		return screenController;
	}
}
