/*
 * Holds one shared DefaultFactory instance for callers to reuse.
 */
package app.compliance.scanner;

public abstract class Providers {
    public static final DefaultFactory DEFAULT_FACTORY = new DefaultFactory();
}
