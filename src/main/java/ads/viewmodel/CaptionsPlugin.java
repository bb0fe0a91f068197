/*
 * Tracks the caption options for the current item in LiveData: the list, the selected caption and
 * a flag for whether there is more than one. Only captions whose a() returns 1 enter the list, and
 * event indexes are positions in that filtered list. Selection is passed to the subtitle
 * controller by index. Unlike the audio plugin, unsubscribe also clears the list and selection,
 * and a new playlist item resets all three values.
 */
package ads.viewmodel;

import related.listener.ItemsIndexedListener;
import related.listener.IndexChangedListener;
import app.ad.listener.EventDispatcher;
import app.player.action.IndexChangedEvent;
import app.player.action.ItemsIndexedEvent;
import app.player.action.PlaylistItemEvent;
import app.player.type.AudioTrackAction;
import app.events.PlaylistEvent;
import player.control.SubtitleController;
import player.controls.AutoHideController;
import related.listener.PlaylistListener;
import ui.UiComponent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.captions.Caption;

import java.util.ArrayList;
import java.util.List;

public final class CaptionsPlugin extends LevelsViewModel implements IndexChangedListener, ItemsIndexedListener, PlaylistListener {

    /**
     * Must be set before onSelectTrack runs; receives the chosen list position.
     */
    public SubtitleController captionsBridge;

    /**
     * Must be set before subscribe; carries CAPTIONS_LIST, which reaches onItemsIndexed, and
     * CAPTIONS_CHANGED, which reaches onIndexChanged.
     */
    public EventDispatcher captionEvents;
    
    public EventDispatcher events;

    public CaptionsPlugin(EventDispatcher handler, UiComponent overlay, AutoHideController controlsListener) {
        super(handler, overlay, controlsListener);
    }

    @Override
    public void subscribe(PlayerConfig playerConfig) {
        super.subscribe(playerConfig);
        this.captionEvents.addListener(AudioTrackAction.CAPTIONS_CHANGED, this);
        this.captionEvents.addListener(AudioTrackAction.CAPTIONS_LIST, this);
        this.events.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.hasMultipleLevels.setValue(false);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        this.events.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.captionEvents.removeListener(AudioTrackAction.CAPTIONS_CHANGED, this);
        this.captionEvents.removeListener(AudioTrackAction.CAPTIONS_LIST, this);

        // Clearing here means a later subscribe starts with no caption list until a new
        // CAPTIONS_LIST event arrives.
        this.levels.setValue(null);
        this.selectedLevel.setValue(null);
    }

    @Override
    public void release() {
        super.release();
        this.events = null;
        this.captionEvents = null;
        this.captionsBridge = null;
    }

    public final void onSelectTrack(Object track) {
        Caption caption = (Caption) track;

        hideControls();
        List<Caption> captions = (List<Caption>) this.levels.getValue();
        if (caption != null && captions != null) {
            // indexOf returns -1 for a caption not in the list, and Math.max turns that into 0, so
            // an unknown caption selects the first track.
            int requestedTrack = captions.indexOf(caption);
            int adjustedIndex = Math.max(0, requestedTrack);
            this.captionsBridge.selectSubtitleTrack(adjustedIndex);
        }
    }

    @Override
    public MutableLiveData getHasMultipleLevels() {
        return this.hasMultipleLevels;
    }

    @Override
    public void onItemsIndexed(ItemsIndexedEvent event) {
        List<Caption> activeCaptions = new ArrayList();
        // Items [c0 (a()=1), c1 (a()=0), c2 (a()=1)] become [c0, c2].
        for (Caption caption : (List<Caption>) event.items) {
            if (caption.a() == 1)
                activeCaptions.add(caption);
        }
        this.levels.setValue(activeCaptions);

        this.hasMultipleLevels.setValue(activeCaptions.size() > 1);

        // count indexes the filtered list; with [c0, c2] a count of 1 selects c2, and any
        // out-of-range count clears the selection.
        int captionIndex = event.count;
        MutableLiveData<Caption> selectedCaption = this.selectedLevel;
        if (activeCaptions.size() > 0 && captionIndex >= 0 && captionIndex < activeCaptions.size()) {
            selectedCaption.setValue(activeCaptions.get(captionIndex));
        } else {
            selectedCaption.setValue(null);
        }
    }

    @Override
    public void onIndexChanged(IndexChangedEvent event) {
        int index = event.index;
        LiveData<List<Caption>> captions = this.levels;
        List<Caption> captionList = captions.getValue();

        // With no list or an out-of-range index, the current selection is left as it was rather
        // than cleared.
        if (captionList != null &&
                index >= 0 && index < captionList.size()) {
            this.selectedLevel.setValue(
                    captions.getValue().get(index));
        }
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent playlistEvent) {
        this.levels.setValue(null);
        this.selectedLevel.setValue(null);
        this.hasMultipleLevels.setValue(false);
    }
}
