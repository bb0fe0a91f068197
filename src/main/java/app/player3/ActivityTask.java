package app.player3;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.lifecycle2.ActivityStore;

/**
 * A task posted to the main thread; kind picks the job and owner and target are what that kind
 * casts them to. Kind 29: the activity (owner) drops its entry from the ActivityStore (target)
 * when it is destroyed. The other kinds come with their callers.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ActivityTask(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 29: {
                final ComponentActivity activity = (ComponentActivity) this.owner;
                final ActivityStore store = (ActivityStore) this.target;
                // Observers must be added on the main thread, hence the post.
                activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onDestroy(LifecycleOwner owner) {
                        store.remove(activity);
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
