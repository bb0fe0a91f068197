/*
 * Runs one of four steps of the sharing overlay's video export, chosen by the action code, and
 * chains the steps by posting new ActionRunnable instances through AnalyticsLogger.post. Action 0
 * stops surface recording and opens the animation player. Action 1 writes the recorded audio,
 * picks the movie file, and sets up the encoder and the frame writer thread. Action 2 starts the
 * animation thread that reports to the overlay's retry action, and any other code hands the last
 * recorded clip to that retry action. Action 1 posts action 2 once setup is done, or posts action
 * 3 when it skips encoding and a last clip exists.
 */
package loading;

import android.content.Intent;
import android.os.Looper;

import app.ads.bidding.AdBridge;
import app.ads10.GameActivityBase;
import app.ads10.SharingOverlay;
import app.clip.AudioRecordThread;
import app.clip.ClipRecorder;
import app.clip.FrameRenderer;
import app.clip.SurfaceRenderer;
import app.clip.TaskIoException;
import app.loader2.AnimationThread;
import app.loader2.EventHandler;
import app.media.MediaSaver;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.talkingfriends.activity.AnimationPlayer;
import encoding.EncodingState;
import media.encoder.BitmapVideoEncoder;
import app.billing4.AnalyticsLogger;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public final class ActionRunnable implements Runnable {

    public final int action;
    public final SharingOverlay target;

    public ActionRunnable(SharingOverlay sharingController, int action) {
        this.action = action;
        this.target = sharingController;
    }

    @Override
    public final void run() {

        SharingOverlay host = target;
        switch (action) {
            case 0 :
                SurfaceRenderer.getInstance().stopRecording();
                host.ignoreEvent = true;
                host.activity.startActivity(new Intent(host.activity, AnimationPlayer.class));
                host.appState.getClass();
                return;

            case 1 :
                // prepares the encoding job before the encoder is built
                FrameRenderer frameRenderer = SurfaceRenderer.getInstance().listener.segmentWriter;
                AdBridge bridge = host.retryAction;

                ClipRecorder recorder = frameRenderer.host;
                // The recorder is marked as encoding first, and only a failed encoder start below
                // clears the flag again.
                recorder.encoding = true;

                // Any break out of this labeled block skips encoder setup and falls through to
                // delivering the last clip, if one exists.
                prepare:
                {
                    File movieFile;
                    try {
                        ClipRecorder.writeWavFile(recorder);
                    } catch (TaskIoException taskIoException) {
                        taskIoException.toString();
                        SharingOverlay sharing = (SharingOverlay)bridge.delegate;
                        sharing.thumbnailPending = true;
                        taskIoException.toString();
                        AnalyticsLogger.post(new ResultRunnable(bridge, 0));
                        break prepare;
                    }

                    // The enabled flag picks the external movie file or the app's own movie file;
                    // both calls pass false.
                    if (frameRenderer.enabled) {
                        movieFile = GingersBirthdayApplication.getExternalMovieFile(false);
                        recorder.outputFile = movieFile;
                    } else {
                        movieFile = GingersBirthdayApplication.getMovieFile(false);
                        recorder.outputFile = movieFile;
                    }

                    // If the movie file already exists, encoding is skipped.
                    if (movieFile.exists()) {
                        break prepare;
                    }

                    File wavFile = recorder.wavFile;
                    // The encoder takes the WAV file as input, so a missing one skips setup.
                    if (wavFile == null) {
                        break prepare;
                    }

                    GameActivityBase game = GingersBirthdayApplication.appContext;
                    // The video size comes from the game's design dimensions, truncated to whole
                    // pixels by the int casts.
                    int width = (int) game.designWidth;
                    int height = (int) game.designHeight;
                    File outputFile = recorder.outputFile;

                    MediaSaver imageProcessor = new MediaSaver(frameRenderer, 28);

                    BitmapVideoEncoder videoEncoder = new BitmapVideoEncoder(width, height, wavFile, outputFile, imageProcessor);

                    // An initialized encoder gets its job submitted to its own executor. Otherwise
                    // any partial output file is deleted and the encoding flag is cleared. Either
                    // way, the frame writer is still wired up and action 2 is posted below.
                    if (videoEncoder.initialized) {
                        videoEncoder.encoderExecutor.submit(new androidx.window.area.b_2(videoEncoder, 24));
                    } else {
                        if (recorder.outputFile.exists()) {
                            recorder.outputFile.delete();
                        }

                        recorder.encoding = false; // encoding failed
                    }

                    // These fields are assigned before renderTask.start(), and Java's thread start
                    // rule makes them visible to the new thread.
                    frameRenderer.frameCache = videoEncoder;
                    frameRenderer.startLayer = 0;

                    frameRenderer.executor = Executors.newFixedThreadPool(1);
                    // The work queue starts as an unbounded copy of whatever doneQueue holds.
                    frameRenderer.workQueue = new LinkedBlockingQueue<>(frameRenderer.doneQueue);

                    frameRenderer.renderTask = new AudioRecordThread(frameRenderer);
                    frameRenderer.renderTask.start();

                    // Returns here so the last-clip fallback below does not also run.
                    AnalyticsLogger.post(new ActionRunnable(host, 2));
                    return;
                }

                // no encoding was started: deliver an already available result
                if (SurfaceRenderer.getInstance().getLastClip() != null) {
                    AnalyticsLogger.post(new ActionRunnable(host, 3));
                }
                return;

            case 2 :
                AdBridge retryAction = host.retryAction;
                EncodingState.done = false;
                AnimationThread animationThread = new AnimationThread();
                EncodingState.callback = retryAction;
                Looper mainLooper = Looper.getMainLooper();
                // The handler is built on the main looper with the same retry action that was just
                // stored in EncodingState, with done reset, all before the thread starts.
                animationThread.owner = new EventHandler(mainLooper, retryAction, 0);
                animationThread.start();
                return;

            default :
                // Covers action 3 and any unknown code; action 1 posts this code only after
                // checking that getLastClip is not null.
                host.retryAction.onFileChosen(SurfaceRenderer.getInstance().getLastClip());
                return;

        } // end of switch
    }
}// end of ActionRunnable
