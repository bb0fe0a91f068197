package player.events;

/**
 * Told when the tracks of the player session change, to read the selected ones again (the state
 * tracker's primary listener).
 */
public interface TracksListener {
    void updateTrackInfo();
}
