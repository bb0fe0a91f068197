/*
 * Exposes the whole-app process Lifecycle from ProcessLifecycleOwner as the ApplicationState.
 */
package app.factory;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

public final class ProcessLifecycleProvider implements ApplicationState {
    public final Lifecycle currentLifecycle() {
        return ProcessLifecycleOwner.Companion.get().getLifecycle();
    }
}
