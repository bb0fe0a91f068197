/*
 * Callback that receives a Bugsnag StateEvent when state changes.
 */
package app.thread;

import com.bugsnag.android.StateEvent;

public interface StateChangeListener {
    void onStateChange(StateEvent state);
}
