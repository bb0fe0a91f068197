/*
 * Holds one static copy-on-write list that ConfigManager.initialize iterates; each iteration sees
 * a snapshot unaffected by concurrent changes.
 */
package app.settings;

import app.connect.RegistryBase;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SharedRegistry extends RegistryBase {
    public static final CopyOnWriteArrayList<Object> sessions;

    static {
        sessions = new CopyOnWriteArrayList<>();
    }
}
