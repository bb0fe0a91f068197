/*
 * A final NavidadEvent subclass whose only constructor forwards all ten arguments unchanged to the
 * superclass, adding no state or behaviour.
 */
package ads;

import events.NavidadEvent;

public final class NavidadRawEvent extends NavidadEvent {

    public NavidadRawEvent(String subType, String type, String category, String userId, Long sessionId, Long timestamp, String userEvent, String body, Long eventBodySalt, boolean hideEventId) {
        super(subType, type, category, userId, sessionId, timestamp, userEvent, body, eventBodySalt, hideEventId);
    }
}
