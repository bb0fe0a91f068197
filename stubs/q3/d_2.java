// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// the creative type.
package q3;

public enum d_2 {
    VIDEO, HTML_DISPLAY
}
