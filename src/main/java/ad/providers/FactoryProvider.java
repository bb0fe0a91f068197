package ad.providers;

import app.services2.ComponentHolder;
import di.Provider2;

public final class FactoryProvider implements Provider2 {

	@Override
	public Object get() {
		// Unlike the sibling providers, this result is returned without a requireNonNull call.
		return ComponentHolder.getSession();
	}
}
