// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// an ad session, created from a configuration and a context.
package q3;

import android.view.View;

public abstract class b_2 {
    public static j_2 b(A4.c configuration, q1.h context) {
        if (configuration == null || context == null) throw new IllegalArgumentException("configuration and context are required");
        return new j_2(configuration, context);
    }

    /** Starts the session. */
    public abstract void e();

    /** Finishes the session. */
    public abstract void c();

    /** Sets the main ad view. */
    public abstract void d(View view);

    /** Registers a view that lies over the ad for a given purpose. */
    public abstract void a(View view, e purpose, String reason);
}
