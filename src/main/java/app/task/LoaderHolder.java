/*
 * Keeps one static Loader, created from the given context on the first getLoader call, and resumes
 * it when the owner resumes.
 */
package app.task;

import app.net.Loader;

import android.content.Context;

import lifecycle.LifecycleOwner2;
import lifecycle.ResumeObserver;

public final class LoaderHolder implements ResumeObserver, LifecycleOwner2 {
    public static Loader instance;

    public static Loader getLoader(Context context) {
        if (instance == null) {
            instance = com.bumptech.glide.d_2.k(context);
        }
        return instance;
    }

    @Override
    public final void onResume() {
        // getLoader must have run before this, since instance starts null.
        instance.resume();
    }
}
