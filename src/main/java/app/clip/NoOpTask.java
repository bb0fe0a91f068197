/*
 * TaskThread subclass whose work step does nothing.
 */
package app.clip;

import app.animation3.TaskThread;

public final class NoOpTask extends TaskThread {
    @Override
    public final void doWork() {
    }
}
