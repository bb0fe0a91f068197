/*
 * Callback that turns transport commands into calls on the host PlayerController: seeks, pause,
 * resume, playlist moves and stop, plus a bitmask of the actions the current state allows. Every
 * method casts host to PlayerController, so a host of another type fails on first use. Seeks go
 * through loadingTracker and are applied only while configStore.playing is false. Playlist moves
 * go through adsManager.playlistItem, based on configStore.playlistIndex.
 */
package app.playback;

import android.support.v4.media.session.v_2;

import app.animation.PlayerController;
import app.helpers.PlayerStateTracker;
import ads.viewmodel.ControlsPlugin;
import ads.viewmodel.OverlayViewModel;
import ads.viewmodel.PlayerViewModel;
import ads.viewmodel.PlayerViewModel2;
import com.jwplayer.api.background.BGAFactory;
import config.ConfigBuilder;
import features.PlayerFeature;
import enums.AdClientTypeMapper;
import app.ui.PlayerContext;
import ui.UiComponent;
import player.control.JsPlayerController;
import player.controls.ComponentRegistry;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackCallback extends v_2 {
    public final PlayerContext host;
    public final BGAFactory bgaFactory;
    public final ArrayList queue;

    public PlaybackCallback(PlayerContext host) {
        this.host = host;
        this.bgaFactory = new BGAFactory();
        this.queue = new ArrayList();
    }

    @Override
    public final void b() {
        // Targets ten seconds past the stored position, so 42.5 becomes 52.5. The seek runs only
        // while not playing.
        double currentTime = ((PlayerController) this.host).configStore.currentTime + 10.0;
        PlayerController controller = (PlayerController) this.host;
        if (!controller.configStore.playing) {
            controller.loadingTracker.seekTo(currentTime);
        }
    }

    @Override
    public final void c() {
        ((PlayerController) this.host).loadingTracker.pause();
    }

    @Override
    public final void d() {
        ((PlayerController) this.host).loadingTracker.resume();
    }

    @Override
    public final void e() {
        // Targets ten seconds before the stored position, so 4.0 becomes -6.0; this method applies
        // no clamp at zero.
        double currentTime = ((PlayerController) this.host).configStore.currentTime - 10.0;
        PlayerController controller = (PlayerController) this.host;
        if (!controller.configStore.playing) {
            controller.loadingTracker.seekTo(currentTime);
        }
    }

    @Override
    public final void f(long seekTime) {
        // seekTime is in milliseconds, so 15000 becomes 15.0 seconds.
        double targetSeconds = seekTime / 1000.0;
        PlayerController controller = (PlayerController) this.host;
        if (!controller.configStore.playing) {
            controller.loadingTracker.seekTo(targetSeconds);
        }
    }

    @Override
    public final void g() {
        PlayerController controller = (PlayerController) this.host;
        // The next item is index + 1, so index 1 gives 2; this method checks no upper bound.
        int target = controller.configStore.playlistIndex + 1;
        controller.adsManager.playlistItem(target);
    }

    @Override
    public final void h() {
        PlayerController controller = (PlayerController) this.host;
        // The previous item is index - 1, so index 0 gives -1; this method checks no lower bound.
        int prev = controller.configStore.playlistIndex - 1;
        controller.adsManager.playlistItem(prev);
    }

    @Override
    public final void i(long index) {
        ((PlayerController) this.host).adsManager.playlistItem((int) index);
    }

    @Override
    public final void j() {
        PlayerController controller = (PlayerController) this.host;
        PlayerStateTracker store = controller.configStore;
        // After exactly three retries, the player is rebuilt from its stored config and keeps the
        // current playlist index. Any other count stops the player in place.
        if (store.retryCount == 3) {
            ConfigBuilder builder = new ConfigBuilder(store.config);
            builder.playlistIndex = controller.configStore.playlistIndex;
            controller.configure(builder.build());
        } else {
            JsPlayerController ctrl = controller.loadingTracker;
            PlayerStateTracker state = ctrl.playerState;
            // The tracked state is reset before the JavaScript stop call: state 1, not playing,
            // and retries, time, duration and buffer all zeroed.
            state.playbackState = 1;
            state.playing = false;
            state.retryCount = 0;
            state.currentTime = 0.0;
            state.duration = 0.0;
            state.bufferPosition = 0.0;
            PlayerFeature[] evalFlags = new PlayerFeature[0];
            ctrl.webView.evaluate("playerInstance.stop();", true, evalFlags);
            ComponentRegistry registry = controller.componentRegistry;
            // Each UI component may be missing from the registry, so every update is null-guarded.
            // The overlay is activated, the control bar is deactivated with pendingResume set, and
            // the center controls are reset.
            ControlsPlugin overlay = (OverlayViewModel) registry.components.get(UiComponent.OVERLAY);
            if (overlay != null) overlay.setActive(Boolean.TRUE);
            PlayerViewModel2 controlBar = (PlayerViewModel2) registry.components.get(UiComponent.CONTROLBAR);
            if (controlBar != null) {
                controlBar.pendingResume = true;
                controlBar.setActive(Boolean.FALSE);
            }
            PlayerViewModel center = (PlayerViewModel) registry.components.get(UiComponent.CENTER_CONTROLS);
            if (center != null) center.resetState();
        }
    }

    /**
     * Builds the action bitmask in two steps. First it picks a base value from the mapped playback
     * state. Then it adds 0x20 when an item follows the current one and 0x10 when one comes before
     * it.
     */
    public final long k() {
        PlayerStateTracker store = ((PlayerController) this.host).configStore;
        long actions = 0L;
        List playlist = store.playlist;
        int index = store.playlistIndex;

        switch (PlaybackStateMap.stateIndexMap[AdClientTypeMapper.ordinal(store.playbackState)]) {
            case 1:
            case 2:
                actions = 0x103L;
                break;
            case 3:
                actions = 0x105L;
                break;
            case 4:
                // Case 4 with a null or empty playlist falls through to default and yields 0.
                if (playlist != null && playlist.size() > 0) {
                    actions = 0x104L;
                    break;
                }
            default:
                actions = 0L;
        }

        // With a playlist of 3 at index 1, 3 - 1 = 2 > 1, so 0x20 is set; at index 2, 3 - 2 = 1,
        // and it is not.
        if (playlist != null && playlist.size() - index > 1) actions |= 0x20L;
        // Index 1 of 3 sets 0x10. Index 0 never does, and neither does a single-item playlist.
        if (index > 0 && playlist != null && playlist.size() > 1) actions |= 0x10L;
        return actions;
    }
}
