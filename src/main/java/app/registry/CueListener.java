package app.registry;

/**
 * Takes the cue list (app.cues.CueInfo items, in an ArrayList) for the player's timeline through setCues.
 */
public interface CueListener {
    void setCues(java.util.List cues);
}
