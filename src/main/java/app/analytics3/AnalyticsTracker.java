/*
 * Contract for an analytics backend that loads like other loaders. It logs events, messages,
 * values and exceptions, reports errors with an activity, and exposes its enabled and consent
 * state.
 */
package app.analytics3;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import loader.Loader;

public interface AnalyticsTracker extends Loader {
    Boolean getConsentState();

    boolean isEnabled();

    void logEvent(String str, Map<String, ? extends Object> map);

    void logMessage(String str);

    void recordException(Throwable th);

    void reportError(Throwable th, FragmentActivity fragmentActivity);

    void sendEvent(String str, Map<String, ? extends Object> map, BreadcrumbType2 breadcrumbType);

    void trackValue(String str, String str2, Object obj);
}
