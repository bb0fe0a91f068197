// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// the session itself; it keeps its views, obstructions and the events published on it.
package q3;

import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class j_2 extends b_2 {
    public final A4.c configuration;
    public final q1.h context;
    public final Obstructions c_3 = new Obstructions();
    public final Publisher e = new Publisher();
    public View adView;
    /** Started. */
    public boolean g;
    public boolean finished;

    j_2(A4.c configuration, q1.h context) {
        this.configuration = configuration;
        this.context = context;
    }

    @Override
    public void e() {
        if (finished) throw new IllegalStateException("AdSession is finished");
        if (!g) { g = true; e.a("sessionStart", null); }
    }

    @Override
    public void c() {
        if (finished) return;
        if (g) e.a("sessionFinish", null);
        finished = true;
        adView = null;
        c_3.a.clear();
    }

    @Override
    public void d(View view) {
        if (finished) throw new IllegalStateException("AdSession is finished");
        adView = view;
    }

    @Override
    public void a(View view, e purpose, String reason) {
        if (finished) throw new IllegalStateException("AdSession is finished");
        if (view == null) throw new IllegalArgumentException("FriendlyObstruction is null");
        c_3.a.add(new Object[] {view, purpose, reason});
    }

    public static final class Obstructions {
        public final List<Object[]> a = new ArrayList<>();
    }

    /** The events published on the session, in order: type and payload. */
    public static final class Publisher {
        public final List<String> types = new ArrayList<>();
        public final List<JSONObject> payloads = new ArrayList<>();

        public void a(String type, JSONObject data) {
            types.add(type);
            payloads.add(data);
        }
    }
}
