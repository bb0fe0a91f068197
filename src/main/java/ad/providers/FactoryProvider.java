package ad.providers;

import app.services2.ComponentHolder;
import javax.inject.Provider;

public final class FactoryProvider implements Provider {

	@Override
	public Object get() {
		// The environment info (its callers cast it so); unlike the sibling providers, returned without a requireNonNull call.
		return ComponentHolder.getEnvInfo();
	}
}
