/*
 * Implements RequestExecution by holding the AppComponent2 passed in at construction.
 */
package app.binding;

import app.component.AppComponent2;

public final class SourceHolder implements RequestExecution {
    public final AppComponent2 source;

    public SourceHolder(AppComponent2 source) {
        this.source = source;
    }
}
