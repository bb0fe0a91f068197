package app.session2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application state's activity callback: counts the started activities in its holder (the app is in front while
 * the count is above 0), which SceneTimeSummary reads before it starts a scene timer.
 */
public final class ActivityCounter implements Application.ActivityLifecycleCallbacks {
    private final ListenerHolder holder;

    public ActivityCounter(ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        holder.listenerCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        holder.listenerCount--;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
