package analytics;

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent;

import app.network.call.S_2;

import java.util.List;
import java.util.Map;

/**
 * Sends one batch of events to /rest/data/v3/events along with the parameters map, and resumes the
 * continuation with the result.
 */
public interface EventsService {
    @gd.o_2("/rest/data/v3/events")
    Object sendEvents(@gd.a_2 List<O7AnalyticsEvent> events, @gd.u_2 Map<String, String> parameters, kotlin.coroutines.Continuation<? super S_2<oc.s_2>> continuation);
}
