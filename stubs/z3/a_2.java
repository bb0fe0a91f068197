// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// a view held weakly, so a session does not keep a destroyed view alive.
package z3;

import android.view.View;

import java.lang.ref.WeakReference;

public class a_2 extends WeakReference<View> {
    public a_2(View view) {
        super(view);
    }
}
