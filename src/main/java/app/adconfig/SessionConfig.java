/*
 * Interface with no members; factories here cast injected config values to this type.
 */
package app.adconfig;

public interface SessionConfig {
}
