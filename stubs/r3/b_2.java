// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// the media events of a video session.
package r3;

import org.json.JSONObject;

public final class b_2 {
    public final q3.j_2 a;

    private b_2(q3.j_2 session) {
        this.a = session;
    }

    public static b_2 a(q3.b_2 session) {
        if (session == null) throw new IllegalArgumentException("AdSession is null");
        return new b_2((q3.j_2) session);
    }

    /** The player's volume changes. */
    public void c(float volume) {
        Oc.r_2.f(a);
        JSONObject data = new JSONObject();
        w3.b_2.b(data, "volume", volume);
        a.e.a("volumeChange", data);
    }

    /** The media starts, with its duration and volume. */
    public void b(float duration, float volume) {
        Oc.r_2.f(a);
        JSONObject data = new JSONObject();
        w3.b_2.b(data, "duration", duration);
        w3.b_2.b(data, "volume", volume);
        a.e.a("start", data);
    }
}
