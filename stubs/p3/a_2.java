// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// the SDK's activation.
package p3;

import android.content.Context;

public final class a_2 {
    public static final b_2 a = new b_2();

    public static void a(Context context) {
        if (context == null) throw new IllegalArgumentException("Application Context cannot be null");
        a.a = true;
    }
}
