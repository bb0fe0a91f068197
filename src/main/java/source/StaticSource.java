package source;

/**
 * A source whose values can't change once made.
 */
public interface StaticSource {
    boolean isStatic();
}
