package app.lazy.support;

/**
 * The companion slot of Kotlin's Result that the Java forms of the image callbacks read before
 * they resume a continuation (as ResultHolder.companion).
 */
public final class m_2 {
    public static final int c = ResultHolder.companion;

    private m_2() {
    }
}
