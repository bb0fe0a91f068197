package app.thread;

import com.bugsnag.android.f1_2;

/**
 * Called with each new state as it changes.
 */
public interface StateChangeListener {
    void onStateChange(f1_2 state);
}
