// Stand-in for the Kotlin runtime's result helpers, imported by the OM SDK callers under renamed packages:
// a failed result.
package oc;

public final class l {
    public final Throwable a;

    public l(Throwable a) {
        this.a = a;
    }
}
