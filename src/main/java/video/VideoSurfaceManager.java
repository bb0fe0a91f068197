// Stand-in for JW Player's video surface manager, which no registry serves (the tree also names it
// app.surface.SurfaceManager, app.video.VideoManager, app.view.ContextDelegate and
// app.view.ViewHelper): it puts the surface view the session's video is drawn on into the player
// view, hands its surface to the session, scales it to the video and keeps the seek and the video
// track that wait for a session. Its view work runs on its handler's (the main) thread.
package video;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import app.helpers.PlayerStateTracker;
import app.player3.PlaybackSession;

import com.jwplayer.pub.view.JWPlayerView;

import java.util.concurrent.CountDownLatch;

import surface.PlayerSurfaceView;

public final class VideoSurfaceManager implements SurfaceHolder.Callback {
    public final Context context;
    public final JWPlayerView playerView;
    public final Handler handler;
    public final PlayerStateTracker configStore;
    public PlaybackSession session;
    /** Counted down once a new session is in place; PlayerManager makes one per session. */
    public CountDownLatch sessionLatch = new CountDownLatch(0);
    public View surfaceView;
    public long pendingSeekPosition = -1;
    public boolean seekPending;
    public boolean placeholderActive;
    public int selectedVideoIndex = -1;
    public boolean shown;
    /** The view over the video while nothing plays (JW's shutter); this stand-in makes none. */
    public View shutterView;

    public VideoSurfaceManager(Context context, JWPlayerView playerView, Handler handler, PlayerStateTracker configStore) {
        this.context = context;
        this.playerView = playerView;
        this.handler = handler;
        this.configStore = configStore;
    }

    /**
     * Builds the surface view when there is none, or anew when recreate is set; its surface goes to
     * the session as soon as it exists. The audio flag is the session's own and leaves the surface
     * as it is.
     */
    public static void createSurface(VideoSurfaceManager manager, boolean recreate, boolean disableAudio) {
        if (manager.surfaceView != null) {
            if (!recreate) {
                return;
            }
            manager.playerView.removeView(manager.surfaceView);
            manager.surfaceView = null;
        }
        PlayerSurfaceView view = new PlayerSurfaceView(manager.context);
        view.getHolder().addCallback(manager);
        manager.playerView.addView(view, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        manager.surfaceView = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (this.session != null && !this.placeholderActive) {
            this.session.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.session != null && this.session.surface == holder.getSurface()) {
            this.session.setSurface(null);
        }
    }

    /** Shows the surface view, or hides it while a placeholder surface stands in for it. */
    public void updateSurface() {
        View view = this.surfaceView;
        if (view != null) {
            view.setVisibility(this.placeholderActive ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Sizes the surface view to the video's aspect ratio (width over height) inside the player
     * view: fitted whole, or filling the view and cropped. A ratio of 0 leaves it filling the view.
     */
    public void applyAspectRatio(float aspectRatio, boolean fill) {
        View view = this.surfaceView;
        int width = this.playerView.getWidth();
        int height = this.playerView.getHeight();
        if (view == null) {
            return;
        }
        if (aspectRatio <= 0f || width == 0 || height == 0) {
            stretch();
            return;
        }
        float viewRatio = (float) width / (float) height;
        int targetWidth = width;
        int targetHeight = height;
        if ((aspectRatio > viewRatio) != fill) {
            targetHeight = Math.round(width / aspectRatio);
        } else {
            targetWidth = Math.round(height * aspectRatio);
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(targetWidth, targetHeight, Gravity.CENTER));
    }

    /** Stretches the surface view over the whole player view, whatever the video's ratio. */
    public void stretch() {
        View view = this.surfaceView;
        if (view != null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    /** Forgets the session's surface state: the surface view goes, and no seek or track waits. */
    public void reset() {
        this.pendingSeekPosition = -1;
        this.seekPending = false;
        this.placeholderActive = false;
        this.selectedVideoIndex = -1;
        this.shown = false;
        final View view = this.surfaceView;
        this.surfaceView = null;
        if (view != null) {
            this.handler.post(() -> this.playerView.removeView(view));
        }
    }
}
