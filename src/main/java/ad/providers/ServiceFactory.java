/*
 * Provider returning a new NotificationTrackerKt on every get; AppComponent caches one per graph.
 */
package ad.providers;

import ad.bid.NotificationTrackerKt;
import javax.inject.Provider;

public final class ServiceFactory implements Provider {

    @Override
    public Object get() {
        return new NotificationTrackerKt();
    }
}
