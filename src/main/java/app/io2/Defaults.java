/*
 * Holds a single shared NoOpPredicate as an interface constant.
 */
package app.io2;

import io.source.NoOpPredicate;

public interface Defaults {

    NoOpPredicate defaultInstance = new NoOpPredicate();
}
