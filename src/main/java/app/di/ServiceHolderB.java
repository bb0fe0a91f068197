/*
 * Holds one ModuleMarkerHolder, built with null; NetworkClientProvider touches it before building
 * Moshi.
 */
package app.di;

public abstract class ServiceHolderB {
    public static final ModuleMarkerHolder instance = new ModuleMarkerHolder(null);

}
