/*
 * Drives the related-videos overlay: it listens to playlist, viewability, fullscreen, play and
 * related-feed events and mirrors its state into LiveData for the UI. subscribe registers the
 * listeners and seeds the playlist and index from the config, unsubscribe removes the same
 * listeners, and release drops the collaborators and cancels the countdown, so they must run in
 * that order. onAdEnded reads the related config to choose between playing at once, counting down
 * and showing the overlay. setActive pauses playback while the overlay is open and may resume it
 * on close, depending on the saved playback state.
 */
package ads.viewmodel;

import related.listener.TagsListener;
import related.listener.ShuffleListener;
import related.listener.GameOptionsAdapterCallbacks;
import app.bridge.MultiAdapter;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.BooleanFlagListener;
import app.ad.listener.EventDispatcher;
import app.helpers.PlayerEventSender;
import app.helpers.PlayerHost;
import app.helpers.PlayerStateTracker;
import app.packages.TaskRunnable;
import app.player.action.ControlsVisibleEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.ResumeEvent;
import app.player.action.ShuffleEvent;
import app.player.action.TagsEvent;
import app.registry.RegistrarInitializer;

import related.feed.RelatedListener;
import related.feed.RelatedPlaylistController;
import related.listener.AdViewListener;
import related.listener.ConfigListener;
import related.listener.PlaylistListener;

import player.control.JsPlayerController;


import related.feed.model.PlaylistData;

import app.player.type.FullscreenEvent;
import app.player.type.ItemEvent;
import eventtype.PlaybackEvent;
import app.events.PlaylistEvent;

import app.json.io.SdkUtils;

import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class NextUpViewModel2 extends ControlsPlugin implements AdViewListener, ConfigListener, GameOptionsAdapterCallbacks, PlaylistListener, ShuffleListener, RelatedListener, TagsListener {
    /**
     * Seconds left in the auto-advance countdown; it is formatted into the title and sent with
     * feed reports and to loadPlaylistItem.
     */
    public int countdown = 0;
    /**
     * Taken from the last ShuffleEvent and forwarded as the playNext flag in feed-shown and
     * item-click reports.
     */
    public boolean playNext = false;
    public String countdownFormat;
    public String defaultTitle;
    /**
     * Null until onAdEnded runs, then TRUE for the completion modes autoplay or show; setActive
     * hides the item views while it is TRUE.
     */
    public Boolean autoAdvance = null;
    public final TaskRunnable countdownTask = new TaskRunnable(this, 28);
    public final Handler handler;
    public RegistrarInitializer resources;
    public EventDispatcher eventBus3;
    public BooleanFlagListener viewEvents;
    public AdBreakEventHandler playerEvents;
    public EventDispatcher adEvents;
    public PlayerHost playlistAdapter;
    public s0_2 playlistPlayer;
    public PlayerStateTracker settings;
    public final ArrayList playlistItems;
    public int countdownStart;
    /**
     * Playback state that setActive saves when the overlay opens; subscribe seeds it with 1.
     */
    public int state;
    public RelatedPlaylistController navigator;
    public final JsPlayerController controller;
    /**
     * Replaced by a new empty list on each subscribe and sent as the shown items in feed reports.
     */
    public ArrayList shownItems = new ArrayList();
    public final MutableLiveData playlist = new MutableLiveData();
    public final MutableLiveData items = new MutableLiveData();
    public final MutableLiveData currentIndex = new MutableLiveData();
    public final MutableLiveData ready = new MutableLiveData();
    public final MutableLiveData currentMedia = new MutableLiveData();
    public final MutableLiveData countdownActive = new MutableLiveData();
    public final MutableLiveData title = new MutableLiveData();
    public final MutableLiveData itemTitle = new MutableLiveData();
    public final MutableLiveData autoPlayEnabled = new MutableLiveData(Boolean.FALSE);

    public NextUpViewModel2(RegistrarInitializer resources, EventDispatcher eventBus, EventDispatcher eventBus3, BooleanFlagListener viewEvents, AdBreakEventHandler playerEvents, EventDispatcher adEvents, PlayerHost playlistAdapter, s0_2 playlistPlayer, PlayerStateTracker settings, ArrayList playlistItems, RelatedPlaylistController navigator, JsPlayerController controller) {
        super(eventBus);
        this.countdownStart = 0;
        this.resources = resources;
        this.eventBus3 = eventBus3;
        this.viewEvents = viewEvents;
        this.playerEvents = playerEvents;
        this.adEvents = adEvents;
        this.playlistAdapter = playlistAdapter;
        this.playlistPlayer = playlistPlayer;
        this.settings = settings;
        this.playlistItems = playlistItems;
        this.navigator = navigator;
        this.handler = new Handler(Looper.getMainLooper());
        this.controller = controller;
    }

    /**
     * Only a non-null loaded playlist replaces items and resets the index to 0; the countdown
     * start is refreshed only when a related config exists.
     */
    @Override
    public final void onPlaylistReady(PlaylistData load) {
        this.ready.setValue(Boolean.TRUE);
        this.autoPlayEnabled.setValue(Boolean.TRUE);
        List loadedItems = load.playlist;
        if (loadedItems != null) {
            this.items.setValue(loadedItems);
            this.currentIndex.setValue(0);
        }

        RelatedConfig relatedConfig = this.navigator.relatedConfig;
        if (relatedConfig != null) {
            this.countdownStart = relatedConfig.a();
        }

    }

    /**
     * Example: a three-item config playlist with a null start index gives currentIndex 0; a null
     * or empty playlist gives a null playlist and index -1.
     */
    @Override
    public final void subscribe(PlayerConfig config) {
        super.subscribe(config);
        this.defaultTitle = this.resources.context.getString(2132018084);
        this.countdownFormat = this.resources.context.getString(2132018085);
        this.state = 1;
        this.ready.setValue(Boolean.FALSE);
        this.countdownActive.setValue(Boolean.FALSE);
        this.navigator.listeners.add(this);
        this.eventBus3.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.eventBus3.addListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
        this.eventBus3.addListener(PlaylistEvent.PLAYLIST, this);
        this.viewEvents.addListener(ItemEvent.VIEWABLE, this);
        this.adEvents.addListener(FullscreenEvent.FULLSCREEN, this);
        this.playerEvents.addListener(PlaybackEvent.PLAY, this);
        List configPlaylist = config.l;
        int startIndex;
        if (configPlaylist != null && configPlaylist.size() > 0) {
            this.playlist.setValue(configPlaylist);
            Integer configIndex = config.n;
            if (configIndex != null) {
                startIndex = configIndex;
            } else {
                startIndex = 0;
            }
        } else {
            this.playlist.setValue((Object)null);
            startIndex = -1;
        }

        this.currentIndex.setValue(startIndex);
        this.shownItems = new ArrayList();
        this.itemTitle.setValue("");
        // autoPlayEnabled stays FALSE until a related playlist loads or onAdEnded allows autoplay.
        this.autoPlayEnabled.setValue(Boolean.FALSE);
    }

    /**
     * The items list is cleared in place rather than replaced, so LiveData does not notify items
     * observers of the change.
     */
    @Override
    public final void unsubscribe() {
        super.unsubscribe();
        this.navigator.listeners.remove(this);
        this.eventBus3.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.eventBus3.removeListener(PlaylistEvent.PLAYLIST, this);
        this.eventBus3.removeListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
        this.viewEvents.removeListener(ItemEvent.VIEWABLE, this);
        this.adEvents.removeListener(FullscreenEvent.FULLSCREEN, this);
        this.playerEvents.removeListener(PlaybackEvent.PLAY, this);
        LiveData itemList = this.items;
        if (itemList.getValue() != null) {
            ((List)itemList.getValue()).clear();
        }

    }

    /**
     * Setting ready to FALSE sends later item clicks through playlistPlayer instead of playItemAt
     * until the related feed is ready again.
     */
    @Override
    public final void onTags(TagsEvent event) {
        this.ready.setValue(Boolean.FALSE);
        this.itemTitle.setValue("");
        this.playlist.setValue(event.tags);
    }

    /**
     * Nulls the navigator and the buses that unsubscribe needs, so it must come after unsubscribe;
     * the handler is final, so the countdown task can still be cancelled.
     */
    @Override
    public final void release() {
        super.release();
        this.eventBus3 = null;
        this.viewEvents = null;
        this.playerEvents = null;
        this.adEvents = null;
        this.playlistAdapter = null;
        this.navigator = null;
        this.playlistPlayer = null;
        this.settings = null;
        this.resources = null;
        this.handler.removeCallbacks(this.countdownTask);
    }

    /**
     * Without a playlist the overlay is forced inactive, whatever the argument. Otherwise active
     * is unboxed and must be non-null, and the item views show only when activating while
     * autoAdvance is not TRUE.
     */
    @Override
    public final void setActive(Boolean active) {
        Object playlistValue = this.playlist.getValue();
        ArrayList views = this.playlistItems;
        boolean visible = false;
        if (playlistValue != null) {
            boolean isActive = active;
            super.setActive(isActive);
            Boolean advance = this.autoAdvance;
            if (advance != null) {
                if (!advance && isActive) {
                    visible = true;
                }
            } else {
                visible = isActive;
            }

            SdkUtils.notifyStateListeners(views, visible);
            JsPlayerController playerController = this.controller;
            if (isActive) {
                // Remember the playback state so playback can resume when the overlay closes.
                this.state = this.settings.playbackState;
                playerController.pause();
                return;
            }

            // Example: saved state 3 with current state 2 resumes; saved 3 with current 3, or any
            // other saved state, does nothing.
            if (this.state == 3 && this.settings.playbackState != 3) {
                playerController.resume();
            }
            return;
        }

        super.setActive(Boolean.FALSE);
        SdkUtils.notifyStateListeners(views, false);
    }

    /**
     * The not-visible check keeps a repeated call from pausing again and overwriting the saved
     * playback state, yet every call still reports visibility and a feed-shown event.
     */
    public final void showOverlay(String reason, String feedReason) {
        if (!(Boolean)this.visibleState.getValue()) {
            this.setActive(Boolean.TRUE);
        }

        this.navigator.sendVisibility(true, reason);
        this.navigator.sendFeedShown(feedReason, "overlay", 0, this.shownItems, this.playNext, this.countdown);
    }

    /**
     * Expects items to be loaded and the index to be in range. The click is reported before
     * hiding, and hiding can resume playback through setActive before the chosen item loads with
     * the current countdown.
     */
    public final void playItemAt(int index) {
        PlaylistItem item = (PlaylistItem)((List)this.items.getValue()).get(index);
        this.navigator.sendItemClick("overlay", 0, this.shownItems, item, this.playNext);
        this.hideOverlay("play");
        JsPlayerController playerController = this.controller;
        playerController.loadPlaylistItem(item, index, this.countdown);
    }

    public final void hideOverlay(String reason) {
        if ((Boolean)this.visibleState.getValue()) {
            this.setActive(Boolean.FALSE);
            this.navigator.sendVisibility(false, reason);
        }

    }

    /**
     * Only a positive countdown is formatted into countdownFormat; at zero the raw format string
     * becomes the title.
     */
    public final void updateCountdownText() {
        String text = this.countdownFormat;
        int seconds = this.countdown;
        if (seconds > 0) {
            text = String.format(text, seconds);
        }

        this.title.setValue(text);
    }

    @Override
    public final void onShuffle(ShuffleEvent event) {
        this.playNext = event.shuffled;
    }

    /**
     * Index 0 gives the ui value nextup and anything else gives overlay; onAdEnded passes the
     * config's non-positive countdown length here. A JSONException is printed and the event is
     * still sent with the fields already put.
     */
    public final void reportAutoAdvance(int index) {
        String ui;
        if (index == 0) {
            ui = "nextup";
        } else {
            ui = "overlay";
        }

        RelatedPlaylistController related = this.navigator;
        MultiAdapter api = related.api;
        String mode = related.mode;
        List relatedPlaylist = related.playlist;
        PlaylistItem target = related.currentPlaylistItem;
        JSONObject feedData = related.feedData;
        String feedUrl = related.feedUrl;
        String feedShownId = related.feedShownId;
        JSONObject payload = new JSONObject();
        com.jwplayer.api.b.a.t_2 serializer = com.bumptech.glide.GlideUtilsKt.createPlaylistItemSerializer();

        try {
            payload.put("mode", mode);
            payload.put("feedData", feedData);
            payload.put("feedShownId", feedShownId);
            payload.put("itemsShown", serializer.d(relatedPlaylist));
            payload.put("ui", ui);
            // The current item is added as target only when the navigator has one.
            if (target != null) {
                payload.put("target", serializer.c(target));
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        ((PlayerEventSender)api.target).triggerRelated("feedAutoAdvance", MultiAdapter.buildPlayJson(feedUrl, payload));
    }

    /**
     * The default title is restored only when a related config exists.
     */
    public final void resetCountdown() {
        this.countdownActive.setValue(Boolean.FALSE);
        this.handler.removeCallbacks(this.countdownTask);
        if (this.navigator.relatedConfig != null) {
            this.title.setValue(this.defaultTitle);
        }

    }

    /**
     * Skips a missing item list or an index at or past its size; if the feed is not ready, the
     * navigator reloads its playlist before the item plays.
     */
    public final void selectItem(int index) {
        LiveData itemList = this.items;
        if (itemList.getValue() != null && index < ((List)itemList.getValue()).size()) {
            if (!(Boolean)this.ready.getValue()) {
                RelatedPlaylistController related = this.navigator;
                related.loadPlaylist(related.playlist);
            }

            this.playItemAt(index);
        }

    }

    /**
     * Before the feed is ready, the index goes to playlistPlayer and the overlay just closes;
     * afterwards playItemAt plays and reports the related item.
     */
    public final void handleItemClick(int index) {
        if (!(Boolean)this.ready.getValue()) {
            this.playlistPlayer.c(index);
            this.hideOverlay("play");
        } else {
            this.playItemAt(index);
        }

    }

    @Override
    public final void onControlsVisible(ControlsVisibleEvent event) {
        this.currentMedia.setValue(event.visible);
    }

    /**
     * The event's target is cast to PlaylistItem, and its b value becomes the item title.
     */
    @Override
    public final void onItemChanged(MultiAdapter event) {
        String itemName = ((PlaylistItem)event.target).b;
        this.itemTitle.setValue(itemName);
    }

    /**
     * Acts only with a related config and a non-empty item list. The mode defaults to none;
     * autoplay and none enable autoplay, while autoplay and show set autoAdvance, which opens the
     * overlay at the end.
     */
    @Override
    public final void onAdEnded() {
        RelatedConfig relatedConfig = this.navigator.relatedConfig;
        LiveData itemList = this.items;
        boolean hasItems;
        if (itemList.getValue() != null && ((List)itemList.getValue()).size() > 0) {
            hasItems = true;
        } else {
            hasItems = false;
        }

        if (relatedConfig != null && hasItems) {
            this.ready.setValue(Boolean.TRUE);
            this.currentIndex.setValue(0);
            String onComplete;
            if (relatedConfig.c != null) {
                onComplete = relatedConfig.c;
            } else {
                onComplete = "none";
            }

            boolean autoPlay;
            if (!onComplete.equals("autoplay") && !onComplete.equals("none")) {
                autoPlay = false;
            } else {
                autoPlay = true;
            }

            this.autoPlayEnabled.setValue(autoPlay);
            this.autoAdvance = onComplete.equals("autoplay") || onComplete.equals("show");
            // Example: mode autoplay with length 10 sets countdown to 10, sets countdownActive
            // TRUE and runs the countdown task now; mode none with length 10 gives delay 0 and
            // countdownActive FALSE. A length of 0 or less plays item 0 at once.
            if (autoPlay) {
                if (relatedConfig.a().intValue() > 0) {
                    int delay;
                    if (this.autoAdvance) {
                        delay = relatedConfig.a();
                    } else {
                        delay = 0;
                    }

                    this.countdownStart = delay;
                    this.countdown = delay;
                    this.countdownActive.setValue(delay > 0);
                    this.updateCountdownText();
                    // Removing any queued run first stops an earlier countdown from firing
                    // alongside this one.
                    this.handler.removeCallbacks(this.countdownTask);
                    this.countdownTask.run();
                } else {
                    // FALSE here keeps the overlay closed after the immediate play.
                    this.autoAdvance = Boolean.FALSE;
                    this.reportAutoAdvance(relatedConfig.a());
                    this.handleItemClick(0);
                }
            }

            if (this.autoAdvance) {
                this.showOverlay("complete", "complete");
            }

        }
    }

    /**
     * Any resume event closes the overlay with the reason interaction.
     */
    @Override
    public final void onResume(ResumeEvent event) {
        this.hideOverlay("interaction");
    }

    /**
     * The title is reset here even when resetCountdown skips it for a missing related config.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        this.currentIndex.setValue(event.playlistIndex);
        this.setActive(Boolean.FALSE);
        this.title.setValue(this.defaultTitle);
        this.resetCountdown();
    }
}
