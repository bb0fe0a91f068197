package app.player.listeners;

import java.util.List;

/** Told the text cues (captions) that the player session has decoded for the current position. */
public interface BufferListener {
    void onCues(List cues);
}
