/*
 * Task with an empty work step; TaskHandler finishes it without starting it.
 */
package app.clip;

import app.animation3.TaskThread;

public final class IdleTask extends TaskThread {

    @Override
    public final void doWork() {
    }
}
