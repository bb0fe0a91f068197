/*
 * Final ScopeProvider implementation with an empty body; it adds nothing beyond ScopeProvider
 * itself.
 */
package prefs.provider;

public final class DefaultScopeProvider implements ScopeProvider {
}
