/*
 * Creates one AdScheduleJsonAdapter, with a null argument, when the class first initializes, and
 * shares it.
 */
package app.services4;

public abstract class ServiceRegistry {
    public static final AdScheduleJsonAdapter defaults;

    static {
        AdScheduleJsonAdapter adapter = new AdScheduleJsonAdapter(null);
        defaults = adapter;
    }
}
