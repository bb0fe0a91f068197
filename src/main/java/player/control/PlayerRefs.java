/*
 * Bundles a script runner and a player state tracker in two final fields so both travel as one
 * object.
 */
package player.control;

import app.helpers.PlayerStateTracker;
import app.helpers.ScriptRunner;

public final class PlayerRefs {
    public final ScriptRunner session;
    public final PlayerStateTracker playerState;

    public PlayerRefs(ScriptRunner session, PlayerStateTracker playerState) {
        this.session = session;
        this.playerState = playerState;
    }
}
