/*
 * Events for ad unit result changes and client lifecycle and activity transitions.
 */
package app.event;

public enum AdEvent {
    AD_UNIT_RESULT_ADDED_TO_STORAGE,
    AD_UNIT_RESULT_STATE_CHANGED,
    CLIENT_LIFECYCLE_START,
    CLIENT_LIFECYCLE_STOP,
    CLIENT_ACTIVITY_RESUME,
    CLIENT_ACTIVITY_PAUSE,
}
