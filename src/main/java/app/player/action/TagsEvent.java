/*
 * Carries a raw list of tags for the player, kept by reference as passed.
 */
package app.player.action;

import player.PlayerContext;
import java.util.ArrayList;

public final class TagsEvent extends PlayerEvent {

    public final ArrayList tags;

    public TagsEvent(PlayerContext context, ArrayList tags) {
        super(context);
        this.tags = tags;
    }
}
