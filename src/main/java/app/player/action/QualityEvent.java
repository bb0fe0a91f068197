/*
 * Reports a quality choice: an index, an int level and the library's QualityLevel object, all
 * stored exactly as the caller passes them.
 */
package app.player.action;

import player.PlayerContext;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;

public final class QualityEvent extends PlayerEvent {
    public final int index;
    public final int level;
    public final QualityLevel quality;

    public QualityEvent(
            PlayerContext context,
            int index,
            int level,
            QualityLevel quality
    ) {
        super(context);
        this.index = index;
        this.level = level;
        this.quality = quality;
    }

}
