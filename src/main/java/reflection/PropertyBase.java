/*
 * Callable2 plus const and lateinit flags; all four property interfaces extend it.
 */
package reflection;

public interface PropertyBase extends Callable2 {
    boolean isConst();

    boolean isLateinit();
}
