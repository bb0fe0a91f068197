/*
 * Holds one ServiceHolderDCompanion, built with a null argument, in a static field.
 */
package app.di;

public abstract class ServiceHolderD {
    public static final ServiceHolderDCompanion instance = new ServiceHolderDCompanion(null);

}
