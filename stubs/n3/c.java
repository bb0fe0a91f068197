// Stand-in for the Kotlin runtime's result helpers, imported by the OM SDK callers under renamed packages:
// makes a failed result.
package n3;

public final class c {
    public static Object d(Throwable t) {
        return new oc.l(t);
    }
}
