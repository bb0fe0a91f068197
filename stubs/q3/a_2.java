// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// the ad events of a session (impression).
package q3;

public final class a_2 {
    public final j_2 session;

    private a_2(j_2 session) {
        this.session = session;
    }

    public static a_2 a(b_2 session) {
        if (session == null) throw new IllegalArgumentException("AdSession is null");
        return new a_2((j_2) session);
    }

    /** The impression occurred. */
    public void b() {
        Oc.r_2.f(session);
        session.e.a("impression", null);
    }
}
