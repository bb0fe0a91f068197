package app.navigation.results;

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao;

import kotlin.coroutines.Continuation;

/** The analytics DAO's default insert body, which Kotlin code can't name directly. */
final class DaoDefaultBodies {
    private DaoDefaultBodies() {
    }

    static Object insertWithOverflow(O7AnalyticsEventsDao dao, O7AnalyticsEvent event, int limit, Continuation continuation) {
        return O7AnalyticsEventsDao.DefaultImpls.insertWithOverflow(dao, event, limit, continuation);
    }
}
