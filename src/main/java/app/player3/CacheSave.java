package app.player3;

import java.util.List;

/**
 * Told when the player's playlist changes (PlayerManager hands it on once its session is ready).
 */
public interface CacheSave {
    void onPlaylistChanged(List playlist);
}
