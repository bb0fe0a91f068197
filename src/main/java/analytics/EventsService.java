/*
 * Declares a Retrofit suspend endpoint that posts a list of events as the request body, with each
 * map entry added as a query parameter. It returns the raw Response, so a non-success HTTP status
 * is handed to the caller instead of being thrown.
 */
package analytics;

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent;

import retrofit2.Response;

import java.util.List;
import java.util.Map;

public interface EventsService {
    @retrofit2.http.POST("/rest/data/v3/events")
    Object sendEvents(@retrofit2.http.Body List<O7AnalyticsEvent> events, @retrofit2.http.QueryMap Map<String, String> parameters, kotlin.coroutines.Continuation<? super Response<kotlin.Unit>> continuation);
}
