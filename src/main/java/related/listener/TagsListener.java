/*
 * Event filter receiving TagsEvent through onTags; RelatedPlaylistController implements it.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.TagsEvent;

public interface TagsListener extends EventFilter {
    void onTags(TagsEvent tagsEvent);
}
