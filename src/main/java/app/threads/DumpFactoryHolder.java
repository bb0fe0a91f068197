/*
 * Holds one shared ContinuationProvider that DumpProviderFactory draws StackTraces instances from.
 */
package app.threads;

public abstract class DumpFactoryHolder {

    public static final ContinuationProvider collectorFactory = new ContinuationProvider();
}
