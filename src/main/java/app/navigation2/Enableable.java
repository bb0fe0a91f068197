package app.navigation2;

/**
 * Interface for classes that support being enabled.
 */
public interface Enableable {

    /**
     * Checks if the class is enabled.
     *
     * @return true if enabled, false otherwise.
     */
    boolean isEnabled();
}
