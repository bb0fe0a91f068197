/*
 * Interface with no members; RealtimeEventService's factory casts its first injected dependency to
 * it.
 */
package app.adconfig;

public interface SessionDependency {
}
