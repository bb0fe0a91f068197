package app.factory;

import androidx.lifecycle.Lifecycle;

/**
 * Gives the lifecycle that tells whether the app is in the foreground.
 */
public interface ApplicationState {

    Lifecycle currentLifecycle();
}
