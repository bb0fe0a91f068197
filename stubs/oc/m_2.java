// Stand-in for the Kotlin runtime's result helpers, imported by the OM SDK callers under renamed packages:
// reads a result.
package oc;

public final class m_2 {
    public static final int c = 0;

    /** The failure a result holds, or null. */
    public static Throwable a(Object result) {
        return result instanceof l ? ((l) result).a : null;
    }
}
