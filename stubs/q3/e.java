// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// the purpose of a view that lies over the ad.
package q3;

public enum e {
    CLOSE_AD, OTHER
}
