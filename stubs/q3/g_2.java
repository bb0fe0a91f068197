// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// who signals the events.
package q3;

public enum g_2 {
    NATIVE, JAVASCRIPT
}
