package app.uid2;

import Rc.F_2;

import android.content.Context;

import app.analytics.Analytics;

/**
 * Builds a new UidRepository on every get() call from the context, the analytics reporter and the
 * IO dispatcher.
 */
public final class ComponentFactory implements mc.c {
    public final mc.d_2 contextProvider;
    public final mc.a_2 reporterProvider;
    public final nc.a_2 dispatcherProvider;

    public ComponentFactory(mc.a_2 reporterProvider, mc.d_2 contextProvider, nc.a_2 dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.reporterProvider = reporterProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        Context context = (Context) this.contextProvider.a;
        // The dispatcher taken here is passed on as the repository's IO dispatcher.
        Analytics reporter = (Analytics) this.reporterProvider.get();
        F_2 dispatcherIO = (F_2) this.dispatcherProvider.get();
        return new UidRepository(context, reporter, dispatcherIO);
    }
}
