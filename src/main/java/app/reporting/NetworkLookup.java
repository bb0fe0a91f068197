package app.reporting;

/**
 * The session store that the error reports are recorded against (SessionRecorder keeps the app
 * component as one).
 */
public interface NetworkLookup {
}
