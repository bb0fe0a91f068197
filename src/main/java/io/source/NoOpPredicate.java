/*
 * Class implementing Defaults while declaring no members of its own.
 */
package io.source;

import app.io2.Defaults;

public final class NoOpPredicate implements Defaults {
}
