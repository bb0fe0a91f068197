/*
 * Only stores an AppComponent2 reference in order to serve as a NetworkLookup.
 */
package app.reporting;

import app.component.AppComponent2;

public final class SessionRecorder implements NetworkLookup {
    public final AppComponent2 sessionStore;

    public SessionRecorder(AppComponent2 appComponent2) {
        this.sessionStore = appComponent2;
    }
}
