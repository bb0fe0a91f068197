// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// its argument and state checks.
package Oc;

public final class r_2 {
    public static void e(Object value, String message) {
        if (value == null) throw new IllegalArgumentException(message);
    }

    /** Events go only to a session that is started and not finished. */
    public static void f(q3.j_2 session) {
        if (!session.g) throw new IllegalStateException("AdSession is not started");
        if (session.finished) throw new IllegalStateException("AdSession is finished");
    }
}
