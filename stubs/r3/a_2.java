// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// the kind of a user interaction.
package r3;

public enum a_2 {
    CLICK
}
