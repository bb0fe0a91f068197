// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// the kind of a session context.
package q3;

public enum c {
    NATIVE, HTML
}
