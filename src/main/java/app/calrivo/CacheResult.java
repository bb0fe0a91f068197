/*
 * Supplies a constant request code through a static accessor method.
 */
package app.calrivo;

public abstract class CacheResult {

    public static final int access$getGAME_WALL_MANAGER_REQUEST_CODE$p() {
        return 909109009;
    }
}
