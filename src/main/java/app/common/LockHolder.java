/*
 * Holds a single static Object available as a shared monitor for synchronization.
 */
package app.common;

public abstract class LockHolder {
    public static final Object lock = new Object();
}
