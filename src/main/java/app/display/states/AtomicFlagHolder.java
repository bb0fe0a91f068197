/*
 * Holds one atomic flag, which starts false.
 */
package app.display.states;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlagHolder {
    public final AtomicBoolean flag = new AtomicBoolean(false);
}
