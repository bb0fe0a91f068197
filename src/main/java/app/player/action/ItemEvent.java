/*
 * Describes one item for the player: numeric id, title, duration, feed id, description, width and
 * height, an option list and a rank, all set once by the constructor.
 */
package app.player.action;

import player.PlayerContext;
import java.util.ArrayList;

public final class ItemEvent extends PlayerEvent {
    public final int itemId;
    public final String title;
    public final int duration;
    public final String feedId;
    public final String description;
    public final int width;
    public final int height;
    /**
     * The list is kept as given, so later changes by the caller show through.
     */
    public final ArrayList options;
    /**
     * Boxed, so it may be null, unlike the other numeric fields.
     */
    public final Integer rank;

    public ItemEvent(
            PlayerContext context,
            int itemId,
            String title,
            int duration,
            String feedId,
            String description,
            int width,
            int height,
            ArrayList options,
            Integer rank
    ) {
        super(context);
        this.itemId = itemId;
        this.title = title;
        this.duration = duration;
        this.feedId = feedId;
        this.description = description;
        this.width = width;
        this.height = height;
        this.options = options;
        this.rank = rank;
    }
}
