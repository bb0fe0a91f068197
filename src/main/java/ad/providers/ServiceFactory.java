package ad.providers;

import ad.bid.NotificationTrackerKt;
import di.Provider2;

/**
 * Holds no state. Each get() builds a new NotificationTrackerKt.
 */
public final class ServiceFactory implements Provider2 {

    @Override
    public Object get() {
        return new NotificationTrackerKt();
    }
}
