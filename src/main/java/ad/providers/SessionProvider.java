package ad.providers;

import app.config2.ScreenController;
import app.json.io.ApiHelpers;
import app.services2.ComponentHolder;
import di.Provider2;

/**
 * Looks up the ScreenController through ComponentHolder.getConfig() on every call rather than
 * holding one.
 */
public final class SessionProvider implements Provider2 {

	@Override
	public Object get() {
		ScreenController screenController = ComponentHolder.getConfig();
		ApiHelpers.requireNonNull(screenController);
		return screenController;
	}
}
