/*
 * Mirrors player events into a media session and a media-style notification. The constructor gets
 * a session from BGAFactory, binds it to the given PlaybackCallback and subscribes to the
 * callback's host player. It then pushes that player's current item and state. Events forward to
 * updatePlaybackState, which publishes a PlaybackStateCompat and shows or cancels notification
 * 2005, or to loadItem, which updates metadata and starts an artwork download. mediaSession,
 * player, queue and downloadTask are shared mutable state. Other methods dereference them without
 * checks, so the controller needs a non-null callback at construction.
 */
package app.playback;

import app.animation.PlayerController;
import app.media2.BitmapLoadTask;
import app.ui.PlayerContext;
import app.player.action.IndexEvent;
import app.player.action.OffsetEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.ProgressEvent;
import app.player.action.ResumeEvent;
import app.player.action.TextEvent;
import app.player.action.TrackEvent;
import app.player.action.UrlEvent;
import media.PlaybackStateHolder;
import media.SessionHolder;
import media.TransportHolder;
import j0.AdClientTypeMapper;

import related.listener.AdBreakListener;
import related.listener.ConfigListener;
import related.listener.ErrorListener;
import related.listener.OffsetListener;
import related.listener.PlayStateListener;
import related.listener.IndexListener;
import related.listener.PlaylistListener;
import related.listener.TextListener;
import related.listener.UrlListener;
import related.listener.VisibilityListener;

import android.media.session.PlaybackState;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.i_2;
import android.support.v4.media.session.D_2;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.q_2;
import android.support.v4.media.session.y;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.jwplayer.api.background.BGAFactory;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlaybackController implements UrlListener, OffsetListener, AdBreakListener, IndexListener, ErrorListener, TextListener, VisibilityListener, ConfigListener, PlayStateListener, PlaylistListener {
    public final BGAFactory factory;
    public PlaybackCallback queue;
    public final AppCompatActivity activity;
    public final NotificationChannelHelper channelHelper;
    public SessionHolder mediaSession;
    public PlayerContext player;
    public BitmapLoadTask downloadTask;

    public PlaybackController(AppCompatActivity appCompatActivity, NotificationChannelHelper notificationChannelHelper, PlaybackCallback playbackCallback) {
        BGAFactory bgaFactory = new BGAFactory();
        this.activity = appCompatActivity;
        this.channelHelper = notificationChannelHelper;
        this.factory = bgaFactory;
        SessionHolder previousSession = this.mediaSession;
        if (previousSession != null) {
            previousSession.session.b(false);
            this.queue = null;
            this.mediaSession.session.c(null);
            y sessionCompat = this.mediaSession.session.a;
            sessionCompat.c = true;
            sessionCompat.a.release();
            this.mediaSession = null;
        }
        PlayerContext previousPlayer = this.player;
        if (previousPlayer != null) {
            PlayerController playerController = (PlayerController) previousPlayer;
            playerController.allListenersRegistered(this, 50, 51, 52, 55, 49, 8, 38, 41, 30, 31);
            notificationChannelHelper.notificationManager.cancel(2005);
            AsyncTask asyncTask = this.downloadTask;
            if (asyncTask != null) {
                asyncTask.cancel(true);
                this.downloadTask = null;
            }
            this.player = null;
        }
        // With a null callback the controller stays detached, with no session, player or
        // subscriptions.
        if (playbackCallback != null) {
            this.player = playbackCallback.host;
            SessionHolder newSession = this.factory.getMediaSession(this.activity, PlaybackController.class.getSimpleName());
            this.mediaSession = newSession;
            this.queue = playbackCallback;
            newSession.session.c(playbackCallback);
            PlayerController playerController2 = (PlayerController) this.player;
            // The same ten ids go to allListenersRegistered in onRelease. Change both lists
            // together so teardown matches setup.
            playerController2.allListenersActive(this, 50, 51, 52, 55, 49, 8, 38, 41, 30, 31);
            PlayerController playerController3 = (PlayerController) this.player;
            // Seeds the metadata, artwork and state from the player right away, so the session is
            // not blank until the next event arrives.
            loadItem(playerController3.configStore.currentItem);
            updatePlaybackState(playerController3.configStore.state);
        }
    }

    /**
     * Reports code 6, which updatePlaybackState treats as not playing, so the notification is
     * cancelled. The session is then released and replaced with a fresh one bound to the same
     * callback, so later updates reach a live session.
     */
    @Override
    public final void onError(TrackEvent trackEvent) {
        updatePlaybackState(6);
        y sessionCompat = this.mediaSession.session.a;
        sessionCompat.c = true;
        sessionCompat.a.release();
        this.mediaSession = this.factory.getMediaSession(this.activity, PlaybackController.class.getSimpleName());
        this.mediaSession.session.c(this.queue);
    }

    @Override
    public final void onIndex(IndexEvent indexEvent) {
    }

    @Override
    public final void onBuffer() {
        updatePlaybackState(2);
    }

    /**
     * Builds on the session controller's current metadata. The item's b field fills both the
     * display and plain title keys, and its c field fills both the subtitle and artist keys. The
     * session is updated immediately; artwork is handled separately by loadItem.
     */
    public final void updateMetadata(PlaylistItem playlistItem) {
        i_2 metadataBuilder = this.factory.getMetadataBuilder(this.mediaSession.session.b.a());
        metadataBuilder.a("android.media.metadata.DISPLAY_TITLE", playlistItem.b);
        metadataBuilder.a("android.media.metadata.DISPLAY_SUBTITLE", playlistItem.c);
        metadataBuilder.a("android.media.metadata.MEDIA_ID", playlistItem.f);
        metadataBuilder.a("android.media.metadata.ARTIST", playlistItem.c);
        metadataBuilder.a("android.media.metadata.TITLE", playlistItem.b);
        PlayerController playerController = (PlayerController) this.player;
        // The cast applies to the duration before the multiply, so the product is computed in long
        // arithmetic. For example, 90 becomes 90000, which is the millisecond unit the duration
        // key expects.
        long duration = (long) playerController.configStore.duration * 1000L;
        // The duration key must not be registered for a non-long type.
        ArrayMap keyTypes = MediaMetadataCompat.e;
        if (keyTypes.containsKey("android.media.metadata.DURATION")
                && ((Integer) keyTypes.get("android.media.metadata.DURATION")).intValue() != 0) {
            throw new IllegalArgumentException("The android.media.metadata.DURATION key cannot be used to put a long");
        }
        Bundle bundle = metadataBuilder.a;
        bundle.putLong("android.media.metadata.DURATION", duration);
        MediaMetadataCompat metadata = new MediaMetadataCompat(bundle);
        this.mediaSession.session.d(metadata);
    }

    @Override
    public final void onUrl(UrlEvent urlEvent) {
    }

    @Override
    public final void onProgress(ProgressEvent progressEvent) {
        updatePlaybackState(4);
    }

    /**
     * Takes a player state code, converts it to a PlaybackStateCompat state, and publishes that
     * state with the current position, the callback's actions and a timestamp. It then shows or
     * cancels the notification.
     */
    public final void updatePlaybackState(int i) {
        // The session's current framework state, if any, is passed to the factory's builder;
        // otherwise the factory gets null.
        PlaybackStateHolder stateHolder = null;
        q_2 mediaControllerCompat = this.mediaSession.session.b;
        if (!(mediaControllerCompat.b() == null)) {
            PlaybackStateHolder currentState = new PlaybackStateHolder();
            currentState.playbackState = mediaControllerCompat.b();
            stateHolder = currentState;
        }
        TransportHolder transportHolder = this.factory.getPlaybackStateBuilder(stateHolder);
        // Actions are read from the callback on every call, so both the session and the
        // notification buttons follow its current value.
        long mediaOptions = this.queue.getActions();
        transportHolder.transportControls.c = mediaOptions;
        // Map the player state to a PlaybackStateCompat state.
        int state = 0;
        // Labels come from PlaybackStateMap. Ordinal 2 maps to case 1, giving PLAYING (3); ordinal
        // 3 gives PAUSED (2); 1 gives BUFFERING (6); 5 gives ERROR (7); and 0 gives STOPPED (1).
        // Any other ordinal leaves state at 0, NONE.
        switch (PlaybackStateMap.stateIndexMap[AdClientTypeMapper.ordinalOf(i)]) {
            case 1:
                state = 3;
                break;
            case 2:
                state = 2;
                break;
            case 3:
                state = 6;
                break;
            case 4:
                state = 7;
                break;
            case 5:
                state = 1;
                break;
        }
        PlayerController playerController = (PlayerController) this.player;
        // Position is scaled to milliseconds, so 12 becomes 12000.
        long playbackPosition = 1000L * playerController.configStore.position;
        D_2 stateBuilder = transportHolder.transportControls;
        stateBuilder.getClass();
        // Speed is fixed at 1 and the update time is elapsedRealtime, which together let readers
        // of the state extrapolate position. The buffered position and the remaining fields come
        // from the builder.
        PlaybackStateCompat newState = new PlaybackStateCompat(state, playbackPosition, stateBuilder.b, 1, stateBuilder.c, stateBuilder.d, stateBuilder.e, SystemClock.elapsedRealtime(), stateBuilder.a, stateBuilder.f, stateBuilder.g);
        y sessionCompat = this.mediaSession.session.a;
        // The new state is stored on the session object first, then sent to each registered
        // controller callback.
        sessionCompat.e = newState;
        RemoteCallbackList remoteCallbackList = sessionCompat.d;
        // Walks the callbacks from the last index down. A RemoteException from one callback, such
        // as a dead process, is ignored so the rest still get the update.
        for (int size = remoteCallbackList.beginBroadcast() - 1; size >= 0; size--) {
            android.support.v4.media.session.b_2 controllerCallback = (android.support.v4.media.session.b_2) remoteCallbackList.getBroadcastItem(size);
            try {
                controllerCallback.O(newState);
            } catch (RemoteException unused) {
            }
        }
        // finishBroadcast must follow beginBroadcast before the list can be broadcast again.
        remoteCallbackList.finishBroadcast();
        // The framework PlaybackState is built once per PlaybackStateCompat and cached in m. Each
        // custom action likewise caches its framework form in f, so repeated conversions reuse
        // them.
        if (newState.m == null) {
            ArrayList arrayList = null;
            List<PlaybackStateCompat.CustomAction> list = newState.j;
            if (list != null) {
                arrayList = new ArrayList(list.size());
                for (PlaybackStateCompat.CustomAction customAction : list) {
                    Object frameworkAction = customAction.f;
                    if (frameworkAction == null) {
                        int i2 = customAction.d;
                        String str = customAction.b;
                        CharSequence charSequence = customAction.c;
                        PlaybackState.CustomAction.Builder actionBuilder = new PlaybackState.CustomAction.Builder(str, charSequence, i2);
                        actionBuilder.setExtras(customAction.e);
                        frameworkAction = actionBuilder.build();
                        customAction.f = frameworkAction;
                    }
                    arrayList.add(frameworkAction);
                }
            }
            PlaybackState.Builder builder = new PlaybackState.Builder();
            builder.setState(newState.b, newState.c, newState.e, newState.i);
            builder.setBufferedPosition(newState.d);
            builder.setActions(newState.f);
            builder.setErrorMessage(newState.h_2);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                builder.addCustomAction((PlaybackState.CustomAction) it.next());
            }
            builder.setActiveQueueItemId(newState.k);
            builder.setExtras(newState.l);
            newState.m = builder.build();
        }
        sessionCompat.a.setPlaybackState(newState.m);
        // Codes 6 and 1 count as not playing: false goes to session.b and the notification is
        // cancelled. Any other code passes true and reposts the notification.
        boolean isPlaying = !(i == 6 || i == 1);
        this.mediaSession.session.b(isPlaying);
        NotificationChannelHelper helper = this.channelHelper;
        if (isPlaying) {
            SessionHolder holder = this.mediaSession;
            PlaybackCallback callback = this.queue;
            helper.getClass();
            MediaDescriptionCompat description = holder.session.b.a().a();
            BGAFactory helperFactory = helper.factory;
            AppCompatActivity appCompatActivity = this.activity;
            NotificationCompat.Builder notificationCompatBuilder = helperFactory.getNotificationBuilder(appCompatActivity, "NotificationBarController");
            long actions = callback.getActions();
            // The callback's queue is refilled with the bits that got a button, in button order.
            // For example, actions 54 (32+16+4+2) yield [16, 4, 2, 32].
            ArrayList arrayList2 = callback.queue;
            arrayList2.clear();
            BGAFactory callbackFactory = callback.bgaFactory;
            // Bit 16, skip to previous, adds a button sending key code 88, media previous.
            if ((16 & actions) != 0) {
                notificationCompatBuilder.addAction(2131230971, appCompatActivity.getString(2132018092), callbackFactory.getMediaButtonPendingIntent(appCompatActivity, 88));
                arrayList2.add(16L);
            }
            // Bit 4, play, sends key code 126, and bit 2, pause, sends 127. If both bits are set,
            // both buttons appear.
            if ((4 & actions) != 0) {
                notificationCompatBuilder.addAction(2131230970, appCompatActivity.getString(2132018089), callbackFactory.getMediaButtonPendingIntent(appCompatActivity, 126));
                arrayList2.add(4L);
            }
            if ((actions & 2) != 0) {
                notificationCompatBuilder.addAction(2131230969, appCompatActivity.getString(2132018088), callbackFactory.getMediaButtonPendingIntent(appCompatActivity, 127));
                arrayList2.add(2L);
            }
            // Bit 32, skip to next, sends key code 87, media next.
            if ((actions & 32) != 0) {
                notificationCompatBuilder.addAction(2131230968, appCompatActivity.getString(2132018083), callbackFactory.getMediaButtonPendingIntent(appCompatActivity, 87));
                arrayList2.add(32L);
            }
            // Dismissing the notification sends key code 86, media stop. Visibility 1 is public,
            // so the full content shows on the lock screen.
            notificationCompatBuilder.setContentTitle(description.c).setContentText(description.d).setSubText(description.e).setLargeIcon(description.f).setOnlyAlertOnce(true).setStyle(helperFactory.getStyle(holder, callback)).setVisibility(1).setSmallIcon(2131231214).setDeleteIntent(callbackFactory.getMediaButtonPendingIntent(appCompatActivity, 86));
            notificationCompatBuilder.setContentIntent(helperFactory.getContentIntent(appCompatActivity));
            // Every cancel in this class uses id 2005, so reposting replaces the same notification
            // rather than adding another.
            helper.notificationManager.notify(2005, notificationCompatBuilder.build());
            return;
        }
        helper.notificationManager.cancel(2005);
    }

    @Override
    public final void onOffset(OffsetEvent offsetEvent) {
    }

    /**
     * Null items are ignored. Otherwise metadata updates at once, and any running download is
     * cancelled before a new task fetches the item's e field. This keeps only one download live,
     * and a cancelled AsyncTask does not deliver its result through onPostExecute.
     */
    public final void loadItem(PlaylistItem playlistItem) {
        if (playlistItem != null) {
            updateMetadata(playlistItem);
            AsyncTask asyncTask = this.downloadTask;
            if (asyncTask != null) {
                asyncTask.cancel(true);
                this.downloadTask = null;
            }
            ControllerHolder holder = new ControllerHolder(this);
            this.downloadTask = this.factory.getDownloadImageTask(holder);
            this.downloadTask.execute(new String[] { playlistItem.e });
        }
    }

    @Override
    public final void onText(TextEvent textEvent) {
    }

    /**
     * Deactivates and releases the session, unsubscribes the same ids used at construction, and
     * cancels the notification and any running download.
     */
    @Override
    public final void onRelease() {
        this.mediaSession.session.b(false);
        y sessionCompat = this.mediaSession.session.a;
        sessionCompat.c = true;
        sessionCompat.a.release();
        ((PlayerController) this.player).allListenersRegistered(this, 50, 51, 52, 55, 49, 8, 38, 41, 30, 31);
        this.channelHelper.notificationManager.cancel(2005);
        if (this.downloadTask != null) {
            this.downloadTask.cancel(true);
            this.downloadTask = null;
        }
    }

    /**
     * Refreshes metadata from the current item and reports code 3 without restarting the artwork
     * download.
     */
    @Override
    public final void onResume(ResumeEvent resumeEvent) {
        PlaylistItem playlistItem = ((PlayerController) this.player).configStore.currentItem;
        updateMetadata(playlistItem);
        updatePlaybackState(3);
    }

    /**
     * A new item goes through loadItem, which also replaces any running artwork download.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        loadItem(playlistItemEvent.item);
    }
}
