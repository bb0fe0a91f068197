/*
 * Drives the related-content feed for the player. After onRelatedConfig registers it for player
 * events, it receives tags through onTags, which resets its state. It receives playlist items
 * through onPlaylistItem, which records played ids, advances the current item and starts loadFeed.
 * RelatedFeedCallback then fills playlist through setPlaylist. The loading and loaded flags
 * coordinate reaching the end of the tag list with the asynchronous feed response, so that
 * loadPlaylist switches to discovery mode. The send methods and loadPlaylist report feedShown,
 * feedClick, open, close and playlist events through triggerRelated, sharing mode, feedData,
 * feedUrl and feedShownId.
 */
package related.feed;

import android.content.Context;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;
import app.bridge.MultiAdapter;
import app.helpers.PlayerEventSender;
import app.json.io.Worker;
import app.net.ErrorCallback;
import app.net.HttpRequest;
import app.net.RequestQueue;
import app.net.ResultCallback;
import app.net.request.RadioStationFeedRequest;
import app.events.PlaylistEvent;
import eventtype.PlaybackEvent;
import app.player.action.NamedTrackEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.TagsEvent;
import app.player.action.TrackEvent;
import features.PlayerFeature;
import app.task.LoaderHolder;

import ads.viewmodel.NextUpViewModel2;

import player.javascript.events.PlaybackEventHandler;

import related.feed.model.PlaylistData;
import related.listener.PlaylistListener;
import related.listener.TagsListener;
import related.listener.TrackListener;

import com.bumptech.glide.GlideUtilsKt;
import com.jwplayer.api.b.a.t_2;
import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class RelatedPlaylistController implements TrackListener, PlaylistListener, TagsListener {
    public final AdBreakEventHandler playerEvents;
    public final EventDispatcher eventSink;
    public final MultiAdapter api;
    /**
     * Holds RelatedListener instances; loadPlaylist, onPlaylistItem and setPlaylist iterate over
     * it directly.
     */
    public final ArrayList listeners;
    public final Worker callbacks;
    public final Context context;
    /**
     * Set only by onTags; onPlaylistItem reads its size whenever it runs past its first check, so
     * tags must arrive before the first playlist item.
     */
    public ArrayList feedCategory;
    public RelatedConfig relatedConfig;
    public String relatedUrl;
    public String feedUrl;
    public String mode;
    public PlaylistItem currentPlaylistItem;
    public JSONObject feedData;
    public String feedShownId;
    /**
     * Reason passed to the latest sendFeedShown, repeated in later click events.
     */
    public String reason;
    public List playlist;
    /**
     * Ids of played items (f, or d when f is null); filterExcluded drops feed entries with a
     * matching key.
     */
    public final HashSet excludedIds;
    /**
     * True once the last tagged item was reached before any feed request; setPlaylist then goes
     * straight to loadPlaylist.
     */
    public boolean loaded;
    /**
     * Set by loadFeed and cleared only by onTags, so it means a request was issued for the current
     * tags, not that one is still in flight.
     */
    public boolean loading;

    public RelatedPlaylistController(
            Context context,
            AdBreakEventHandler adBreakEventHandler,
            EventDispatcher eventDispatcher,
            PlaybackEventHandler playbackEventHandler,
            MultiAdapter multiAdapter) {
        this.playlist = new ArrayList();
        this.feedShownId = "";
        this.excludedIds = new HashSet();
        this.loaded = false;
        this.loading = false;
        this.context = context;
        this.playerEvents = adBreakEventHandler;
        this.eventSink = eventDispatcher;
        this.api = multiAdapter;
        this.listeners = new ArrayList();
        this.mode = "playlist";
        // RelatedFeedCallback casts primary to this controller and secondary to the
        // PlaybackEventHandler, so both must be set before loadFeed hands the worker out.
        Worker worker = new Worker(11, false);
        worker.primary = this;
        worker.secondary = playbackEventHandler;
        this.callbacks = worker;
    }

    /**
     * Switches to discovery mode with the filtered list. The first item becomes current, a
     * playlist event carrying the list and feedData goes to the script side, and then each
     * listener gets onPlaylistReady followed by onItemChanged for that first item.
     */
    public final void loadPlaylist(List items) {
        this.playlist = filterExcluded(items);
        // A null list, or one that is empty after filtering, leaves nothing to show; mode and the
        // current item stay as they were.
        if (this.playlist == null || this.playlist.size() <= 0) {
            ((PlaybackEventHandler) this.callbacks.secondary).emitWarning("Error code: 302602 Related playlist returned is empty", 302602);
            return;
        }
        this.currentPlaylistItem = (PlaylistItem) this.playlist.get(0);
        this.mode = "discovery";
        MultiAdapter TEMP = new MultiAdapter(this.currentPlaylistItem, 29);
        MultiAdapter playerEventSender = this.api;
        List list = this.playlist;
        JSONObject jSONObject = this.feedData;
        PlaylistData playlistData = new PlaylistData();
        playlistData.playlist = list;
        t_2 createDefaultParser = GlideUtilsKt.createPlaylistItemSerializer();
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("playlist", createDefaultParser.d(list));
            jSONObject2.put("feedData", jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PlayerEventSender) playerEventSender.target).triggerRelated("playlist", MultiAdapter.buildPlayJson(null, jSONObject2));
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            RelatedListener relatedListener = (RelatedListener) it.next();
            relatedListener.onPlaylistReady(playlistData);
            relatedListener.onItemChanged(TEMP);
        }
    }

    /**
     * Undoes the three event registrations made in onRelatedConfig.
     */
    @Override
    public final void onTrack(TrackEvent trackEvent) {
        PlaybackEvent playbackEvent = PlaybackEvent.ERROR;
        AdBreakEventHandler adBreakEventHandler = this.playerEvents;
        adBreakEventHandler.removeListener(playbackEvent, this);
        PlaylistEvent playlistEvent = PlaylistEvent.PLAYLIST_ITEM;
        EventDispatcher eventDispatcher = this.eventSink;
        eventDispatcher.removeListener(playlistEvent, this);
        eventDispatcher.removeListener(PlaylistEvent.PLAYLIST, this);
    }

    /**
     * Announces relatedReady to the script side first, then stores the config; feedUrl and
     * relatedUrl both start as its b value.
     */
    public final void onRelatedConfig(RelatedConfig relatedConfig) {
        PlayerEventSender playerEventSender = (PlayerEventSender) this.api.target;
        PlayerFeature[] scriptCallbacks = new PlayerFeature[0];
        playerEventSender.bridge.evaluateScript("playerInstance.trigger('relatedReady', {});", true, scriptCallbacks);
        this.relatedConfig = relatedConfig;
        this.feedUrl = relatedConfig.b;
        this.relatedUrl = this.feedUrl;
        PlaybackEvent playbackEvent = PlaybackEvent.ERROR;
        AdBreakEventHandler adBreakEventHandler = this.playerEvents;
        // Removing before adding keeps a repeated config call from registering this controller
        // twice for the same event.
        adBreakEventHandler.removeListener(playbackEvent, this);
        PlaylistEvent playlistEvent = PlaylistEvent.PLAYLIST_ITEM;
        EventDispatcher eventDispatcher = this.eventSink;
        eventDispatcher.removeListener(playlistEvent, this);
        eventDispatcher.removeListener(PlaylistEvent.PLAYLIST, this);
        adBreakEventHandler.addListener(playbackEvent, this);
        eventDispatcher.addListener(playlistEvent, this);
        eventDispatcher.addListener(PlaylistEvent.PLAYLIST, this);
        // A new config starts with no pending jump to discovery.
        this.loaded = false;
    }

    /**
     * Reports a click with the same context as the last feedShown; feedShownId is the id from that
     * call, or empty after the feed was closed.
     */
    public final void sendItemClick(String ui, int page, List showedList, PlaylistItem item, boolean isAutoplay) {
        String str = this.reason;
        String mode = this.mode;
        JSONObject feedData = this.feedData;
        String url = this.feedUrl;
        String feedId = this.feedShownId;
        MultiAdapter multiAdapter = this.api;
        JSONObject jSONObject = new JSONObject();
        t_2 createDefaultParser = GlideUtilsKt.createPlaylistItemSerializer();
        try {
            jSONObject.put("mode", mode);
            jSONObject.put("feedData", feedData);
            jSONObject.put("feedShownId", feedId);
            jSONObject.put("itemsShown", createDefaultParser.d(showedList));
            jSONObject.put("page", page);
            jSONObject.put("reason", str);
            jSONObject.put("ui", ui);
            jSONObject.put("viewable", isAutoplay);
            jSONObject.put("target", createDefaultParser.c(item));
            // One-based position in the shown list: the third entry gives 3, and an item not in
            // the list gives -1 + 1 = 0.
            jSONObject.put("index", showedList.indexOf(item) + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PlayerEventSender) multiAdapter.target).triggerRelated("feedClick", MultiAdapter.buildPlayJson(url, jSONObject));
    }

    /**
     * Starts a new impression: stores the reason for later clicks and makes a fresh id before
     * building the payload from the updated fields.
     */
    public final void sendFeedShown(String parameter, String ui, int page, List list, boolean z, int i) {
        this.reason = parameter;
        // The 32 hex digits of a random UUID, without dashes, cut to the first 12.
        this.feedShownId = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 12);
        String str = this.reason;
        String mode = this.mode;
        JSONObject feedData = this.feedData;
        String url = this.feedUrl;
        String feedShownId = this.feedShownId;
        MultiAdapter multiAdapter = this.api;
        JSONObject jSONObject = new JSONObject();
        t_2 createDefaultParser = GlideUtilsKt.createPlaylistItemSerializer();
        try {
            jSONObject.put("mode", mode);
            jSONObject.put("feedData", feedData);
            jSONObject.put("feedShownId", feedShownId);
            jSONObject.put("itemsShown", createDefaultParser.d(list));
            jSONObject.put("page", page);
            jSONObject.put("reason", str);
            jSONObject.put("autoTimer", i);
            jSONObject.put("ui", ui);
            jSONObject.put("viewable", z);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PlayerEventSender) multiAdapter.target).triggerRelated("feedShown", MultiAdapter.buildPlayJson(url, jSONObject));
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // Records the played item so that feeds fetched later leave it out.
        this.excludedIds.add(event.item.f != null ? event.item.f : event.item.d);
        // The feed address is the item's h value, else relatedConfig.b; when both the h value and
        // relatedConfig are null, nothing below runs.
        String feedString = null;
        if (event.item.h != null) {
            feedString = event.item.h;
        } else if (this.relatedConfig != null) {
            feedString = this.relatedConfig.b;
        }
        if (event.item.h != null || this.relatedConfig != null) {
            String mediaId = event.item.f != null ? event.item.f : null;
            // A MEDIAID placeholder is replaced by the item's f, so a template ending in /MEDIAID
            // with f = abc ends in /abc; when f is null the template is left as it is.
            if (feedString != null && feedString.contains("MEDIAID") && mediaId != null) {
                feedString = feedString.replace("MEDIAID", mediaId);
            }
            // At the last tagged item, if a feed was already requested, whatever playlist holds
            // now is shown, and loadPlaylist warns if it is empty; otherwise loaded is set so the
            // coming response goes straight to discovery.
            if (event.playlistIndex == this.feedCategory.size() - 1) {
                if (this.loading) {
                    loadPlaylist(this.playlist);
                } else {
                    this.loaded = true;
                }
            } else {
                try {
                    // Otherwise the next tagged entry becomes current in playlist mode; an
                    // exception from the cast or from a listener is swallowed here.
                    this.currentPlaylistItem = (PlaylistItem) this.feedCategory.get(event.playlistIndex + 1);
                    this.mode = "playlist";
                    MultiAdapter feedTEMP = new MultiAdapter(this.currentPlaylistItem, 29);
                    Iterator it = this.listeners.iterator();
                    while (it.hasNext()) {
                        ((RelatedListener) it.next()).onItemChanged(feedTEMP);
                    }
                } catch (Exception e) {
                }
            }
            // Only the first playlist item after tags issues a request, because loadFeed sets
            // loading and only onTags clears it.
            if (!this.loading) {
                if (feedString != null && !feedString.isEmpty()) {
                    // A protocol-relative value that starts with // gets https: prepended.
                    if (feedString.startsWith("//")) {
                        feedString = "https:" + feedString;
                    }
                    loadFeed(feedString);
                } else if (this.relatedUrl != null && !this.relatedUrl.isEmpty()) {
                    String relatedUrlLocal = this.relatedUrl;
                    if (relatedUrlLocal.startsWith("//")) {
                        relatedUrlLocal = "https:" + relatedUrlLocal;
                    }
                    loadFeed(relatedUrlLocal);
                } else {
                    PlaybackEventHandler playbackEventHandler = (PlaybackEventHandler) this.callbacks.secondary;
                    // With no usable address, a WARNING playback event is dispatched instead of a
                    // request.
                    NamedTrackEvent warning = new NamedTrackEvent(null, "Related file URI unavailable", -1);
                    playbackEventHandler.dispatchPlaybackEvent(PlaybackEvent.WARNING, warning);
                }
            }
        }
    }

    /**
     * Called by RelatedFeedCallback with the parsed items. If the last tagged item was already
     * reached (loaded), it goes straight to discovery; otherwise it stores the filtered list and
     * pushes it only to NextUpViewModel2 listeners.
     */
    public final void setPlaylist(ArrayList playlist) {
        if (this.loaded) {
            loadPlaylist(playlist);
            return;
        }
        List list = this.playlist;
        if (list != null) {
            list.clear();
        }
        this.playlist.addAll(playlist);
        // The field is replaced by the filtered result; when nothing is excluded, that result is
        // the caller's list itself.
        this.playlist = filterExcluded(playlist);
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            RelatedListener relatedListener = (RelatedListener) it.next();
            if (relatedListener instanceof NextUpViewModel2) {
                ((NextUpViewModel2) relatedListener).items.setValue(this.playlist);
            }
        }
    }

    /**
     * Sets loading before queueing the request; onPlaylistItem relies on this to issue one request
     * per tag set.
     */
    public final void loadFeed(String feedUrl) {
        this.feedUrl = feedUrl;
        this.loading = true;
        RequestQueue loader = LoaderHolder.getLoader(this.context);
        // The extension is everything from the last dot: feed.xml?a=1 gives .xml?a=1 and counts as
        // XML, while host.com/feed gives .com/feed and counts as JSON.
        String extension = feedUrl.contains(".") ? feedUrl.substring(feedUrl.lastIndexOf(".")) : null;
        Worker worker = this.callbacks;
        // XML feeds are parsed as media RSS, anything else as JSON
        if (feedUrl.contains(".") && extension.contains(".xml")) {
            // Type 2 is passed as the error callback and type 1 as the result callback, so the
            // response takes the XML-string branch of onSuccess.
            HttpRequest radioStationFeedRequest = new RadioStationFeedRequest(feedUrl, (ErrorCallback) new RelatedFeedCallback(worker, 2), (ResultCallback) new RelatedFeedCallback(worker, 1));
            radioStationFeedRequest.flagged = true;
            loader.add(radioStationFeedRequest);
            return;
        }
        // Types 0 and 1 here; type 0 is the instance whose onSuccess reads a JSONObject.
        HttpRequest radioStationFeedRequest2 = new RadioStationFeedRequest(feedUrl, new RelatedFeedCallback(worker, 0), new RelatedFeedCallback(worker, 1));
        radioStationFeedRequest2.flagged = true;
        loader.add(radioStationFeedRequest2);
    }

    @Override
    public final void onTags(TagsEvent tagsEvent) {
        // New tags start a fresh cycle: exclusions, stored items and both flags are reset, so the
        // next playlist item can request a feed again.
        this.feedCategory = tagsEvent.tags;
        this.excludedIds.clear();
        this.playlist.clear();
        this.loading = false;
        this.loaded = false;
    }

    public final void sendVisibility(boolean z, String str) {
        // Autoplay is true only when relatedConfig exists and its c equals autoplay; a null c
        // counts as none.
        boolean equals = this.relatedConfig != null ? (this.relatedConfig.c == null ? "none" : this.relatedConfig.c).equals("autoplay") : false;
        if (!z) {
            // Closing ends the current impression, so clicks after it carry an empty feedShownId.
            this.feedShownId = "";
        }
        List items = this.playlist;
        JSONObject feedData = this.feedData;
        String url = this.feedUrl;
        MultiAdapter multiAdapter = this.api;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("visible", z);
            jSONObject.put("method", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A close event carries only visible and method; an open event adds the feed address, the
        // items, the autoplay flag and feedData.
        if (z) {
            t_2 createDefaultParser = GlideUtilsKt.createPlaylistItemSerializer();
            try {
                jSONObject.put("feed", url);
                jSONObject.put("items", createDefaultParser.d(items));
                jSONObject.put("autoplay", equals);
                jSONObject.put("feedData", feedData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String buildPlayJson = MultiAdapter.buildPlayJson(url, jSONObject);
        String str2 = z ? "open" : "close";
        ((PlayerEventSender) multiAdapter.target).triggerRelated(str2, buildPlayJson);
    }

    // Drops items that were already played; falls back to the full list when nothing would be left.
    public final List filterExcluded(List list) {
        // A null list or an empty exclusion set returns the argument unchanged.
        if (list != null) {
            HashSet hashSet = this.excludedIds;
            if (!hashSet.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    PlaylistItem playlistItem = (PlaylistItem) it.next();
                    // An item's key is f when present, else d, matching how onPlaylistItem records
                    // ids.
                    if ((playlistItem.f == null || !hashSet.contains(playlistItem.f)) && (playlistItem.f != null || !hashSet.contains(playlistItem.d))) {
                        arrayList.add(playlistItem);
                    }
                }
                // For example, excluded {A} and list [A] leave nothing, so the set is cleared and
                // [A] is returned, and later filters keep everything until new ids are recorded.
                if (arrayList.isEmpty()) {
                    hashSet.clear();
                    return list;
                }
                return arrayList;
            }
        }
        return list;
    }
}
