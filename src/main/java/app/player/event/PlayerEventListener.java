package app.player.event;

import com.ixtenix.gingersbirthday.Main;

/**
 * The promo dialogs' limiter of the game activity's dialog manager: the activity whose preferences
 * hold when a promo was last answered, and how many promo dialogs were shown since it started.
 */
public final class PlayerEventListener {
    public final Main context;
    public int shownCount;

    public PlayerEventListener(Main context) {
        this.context = context;
    }
}
