/*
 * Holds one ProviderMarkerHolder, built with a null argument, in a static field.
 */
package app.di;

public abstract class ServiceHolderA {
    public static final ProviderMarkerHolder instance = new ProviderMarkerHolder(null);

}
