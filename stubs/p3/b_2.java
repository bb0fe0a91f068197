// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// whether the SDK is active.
package p3;

public final class b_2 {
    public boolean a;
}
