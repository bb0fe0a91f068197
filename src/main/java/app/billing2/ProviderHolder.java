/*
 * Keeps one shared InteractorProvider, created when this class is first initialized.
 */
package app.billing2;

public abstract class ProviderHolder {
    public static final InteractorProvider instance = new InteractorProvider();
}
