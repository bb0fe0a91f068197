package ad.providers;

import app.services2.ComponentHolder;
import javax.inject.Provider;

public final class FactoryProvider implements Provider {

	@Override
	public Object get() {
		// Unlike the sibling providers, this result is returned without a requireNonNull call.
		return ComponentHolder.getSession();
	}
}
