/*
 * Declares a keyed string lookup with a caller-supplied fallback value.
 */
package app.cache;

public interface StringLookup {

    String getString(String key, String defaultValue);
}
