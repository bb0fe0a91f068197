/*
 * Holds one AdScheduleJsonAdapter, built with a null argument, in a static field.
 */
package app.di;

public abstract class ServiceHolderC {
    public static final AdScheduleJsonAdapter instance = new AdScheduleJsonAdapter(null);

}
