package androidx.window.area;

import android.graphics.Bitmap;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import player.controls.ComponentRegistry;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's small posted jobs, one per kind, each on its target: 16 shows the composed paused frame
 * (a Bitmap) in the game's background image view, 21 builds a player control registry's components
 * on the main thread, 22 wakes the thread waiting on the monitor it was given, 23 offers the rate-us
 * prompt (app.review.InAppReviewPrompt) or, given the rewarded clip's NetworkMonitor, asks for the next clip,
 * 24 encodes an exported clip (BitmapVideoEncoder), 27 calls an
 * impression tracking URL, 0 refreshes a player's controls (PlayerController.configure off the main
 * thread).
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 0, the controls refresh that PlayerController posts with its update step: every
     * UiComponent of the controls state that the target (the player's controls AppHelper) holds is
     * refreshed.
     */
    public b_2(Object target, com.bumptech.glide.c step) {
        this(target, 0);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                state.ControlsState controlsState = (state.ControlsState) ((app.helpers.AppHelper) target).getControlsState();
                for (ui.UiComponent component : ui.UiComponent.values()) {
                    com.bumptech.glide.RtbBidder.Companion.refreshEntry(controlsState, component);
                }
                return;
            }
            case 16:
                GingersBirthdayApplication.imageView.setImageBitmap((Bitmap) target);
                return;
            case 21:
                ((ComponentRegistry) target).buildComponents();
                return;
            case 22:
                synchronized (target) {
                    target.notify();
                }
                return;
            case 23:
                // The rewarded clip's close, when no clip is loaded any more (CallbackHandler's NetworkMonitor, the
                // first commit's TaskRunnable kind 23): the settings buttons hide and the next clip is asked for.
                if (target instanceof app.net.NetworkMonitor) {
                    app.net.NetworkMonitor monitor = (app.net.NetworkMonitor) target;
                    app.banners.SceneContainer scenes = ((app.main.PuzzleProgressListener) monitor.getPartner()).main.scenes;
                    if (scenes != null && scenes.baseScene != null) ((app.banners.BaseSceneView) scenes.baseScene).updateSettingsButtons(false);
                    app.ads12.RewardedAdController rewarded = ((ads.core.lifecycle.InventoryController) monitor.getTarget()).getOneMoreGame();
                    if (rewarded != null) rewarded.requestAd((kotlin.jvm.functions.Function0) new app.banner3.ToggleFlagAction(0, monitor), (kotlin.jvm.functions.Function0) new app.banner3.ToggleFlagAction(1, monitor));
                    return;
                }
                ((app.review.InAppReviewPrompt) target).show();
                return;
            case 27: {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL((String) target).openConnection();
                    connection.getResponseCode();
                } catch (IOException e) {
                    // A failed impression call is not retried.
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return;
            }
            case 12: {
                // The unlock-next-item popup that scheduleShow built and showed goes over the
                // game into the container the reward popups use (RewardPopupManager.showPopup);
                // hide takes it out again. A popup hidden meanwhile is not added.
                app.popup2.UnlockNextItemController controller = (app.popup2.UnlockNextItemController) target;
                android.view.View popup = controller.popup;
                if (popup != null && popup.getParent() == null) {
                    ((android.view.ViewGroup) controller.activity.findViewById(2131428472)).addView(popup);
                }
                return;
            }
            case 19: {
                // The controls' hide timer ran out: every visibility listener is hidden (as on a
                // new playback phase), unless the user is still over the controls, whose leaving
                // restarts the timer (AutoHideController.setHovering).
                player.controls.AutoHideController controller = (player.controls.AutoHideController) target;
                if (!controller.isInteracting) {
                    for (Object listener : controller.listeners) {
                        ((player.controls.AdLayoutListener) listener).deactivate();
                    }
                }
                return;
            }
            case 24: {
                // The clip export's encoding job (TaskRunnable kind 24, the form it is submitted by in
                // ActionRunnable): the queued frames go through the H.264 encoder into the muxer, then the
                // recorded sound's samples are copied after them; the recorder's encoding flag ends it.
                media.encoder.BitmapVideoEncoder encoder = (media.encoder.BitmapVideoEncoder) target;
                android.media.MediaCodec codec = encoder.getVideoMediaCodec();
                android.media.MediaMuxer muxer = encoder.getMuxer();
                android.media.MediaCodec.BufferInfo bufferInfo = new android.media.MediaCodec.BufferInfo();
                // Audio samples are read into audioBuff starting at byte 100.
                bufferInfo.offset = 100;
                java.nio.ByteBuffer audioBuff = java.nio.ByteBuffer.allocate(262144);
                // Runs until started is set, or until finished is set and the queue is drained.
                while (!encoder.started && (!encoder.finished || encoder.bitmapQueue.size() != 0)) {
                    Bitmap frame = encoder.bitmapQueue.poll();
                    if (frame == null) {
                        try {
                            encoder.frameSignal.await();
                        } catch (InterruptedException e) {
                        }
                        frame = encoder.bitmapQueue.poll();
                    }
                    if (frame == null) {
                        continue;
                    }
                    int x = frame.getWidth();
                    int y = frame.getHeight();
                    int[] intBuff = new int[x * y];
                    frame.getPixels(intBuff, 0, x, 0, 0, x, y);
                    byte[] input;
                    if (encoder.getColorFormatKind() == 1) {
                        // Semi-planar 4:2:0: the Y plane, then interleaved U/V pairs, one per 2x2 block.
                        input = new byte[x * y * 3 / 2];
                        int yIndex = 0;
                        int uvIndex = x * y;
                        int pixel = 0;
                        for (int i = 0; i < y; i++) {
                            for (int j = 0; j < x; j++) {
                                int r = (intBuff[pixel] & 0xff0000) >> 16;
                                int g = (intBuff[pixel] & 0xff00) >> 8;
                                int b = intBuff[pixel] & 0xff;
                                int luma = ((b * 25 + g * 129 + r * 66 + 128) >> 8) + 16;
                                int u = ((b * 112 + (r * -38 - g * 74) + 128) >> 8) + 128;
                                int v = ((b * -18 + (r * 112 - g * 94) + 128) >> 8) + 128;
                                input[yIndex++] = (byte) Math.max(0, Math.min(255, luma));
                                if (i % 2 == 0 && pixel % 2 == 0) {
                                    input[uvIndex] = (byte) Math.max(0, Math.min(255, u));
                                    input[uvIndex + 1] = (byte) Math.max(0, Math.min(255, v));
                                    uvIndex += 2;
                                }
                                pixel++;
                            }
                        }
                    } else {
                        input = media.encoder.BitmapVideoEncoder.convertArgbToYuv(x, y, intBuff);
                    }
                    int inputIndex = codec.dequeueInputBuffer(10000L);
                    if (inputIndex >= 0) {
                        java.nio.ByteBuffer codecInput = codec.getInputBuffer(inputIndex);
                        if (codecInput != null) {
                            codecInput.clear();
                            codecInput.put(input);
                            codec.queueInputBuffer(inputIndex, 0, input.length, encoder.getPendingFrames() * 1000000L / 10 + 128, 0);
                            // The counter advances only when a frame was actually queued.
                            encoder.setPendingFrames(encoder.getPendingFrames() + 1);
                        }
                    }
                    drainEncoder(codec, muxer, encoder, false);
                }
                if (!encoder.started) {
                    int eosIndex;
                    while ((eosIndex = codec.dequeueInputBuffer(10000L)) < 0) {
                        drainEncoder(codec, muxer, encoder, false);
                    }
                    codec.queueInputBuffer(eosIndex, 0, 0, encoder.getPendingFrames() * 1000000L / 10 + 128, android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    drainEncoder(codec, muxer, encoder, true);
                }
                // The sound is copied after the video ends, until the extractor's end of stream or
                // started is set.
                android.media.MediaExtractor audio = encoder.getAudioExtractor();
                while (!encoder.started) {
                    bufferInfo.size = audio.readSampleData(audioBuff, bufferInfo.offset);
                    if (bufferInfo.size < 0) {
                        bufferInfo.size = 0;
                        break;
                    }
                    bufferInfo.presentationTimeUs = audio.getSampleTime();
                    bufferInfo.flags = audio.getSampleFlags();
                    muxer.writeSampleData(encoder.getVideoTrackId(), audioBuff, bufferInfo);
                    audio.advance();
                }
                codec.stop();
                codec.release();
                muxer.stop();
                muxer.release();
                app.clip.ClipRecorder recorder = ((app.clip.FrameRenderer) encoder.getFrameListener().delegate).host;
                // When started is set (the export was stopped), the partial file is deleted.
                if (encoder.started && recorder.outputFile.exists()) {
                    recorder.outputFile.delete();
                }
                recorder.encoding = false;
                return;
            }
            case 25: {
                // The playback controls panel's deferred subscribe step: its observers, which
                // unsubscribe removes again, each on the LiveData it is paired with there. The
                // menus' availability only recomputes the panel's visibility (modes 0 to 3); a
                // selection (quality, audio track, rate, caption: modes 4 to 7) is recorded and
                // closes the panel.
                ads.viewmodel.PlaybackControlsViewModel panel = (ads.viewmodel.PlaybackControlsViewModel) target;
                panel.playlistItemObserver = new ads.viewmodel.StateChangeObserver(panel, 0);
                panel.playlistModel.hasMultipleLevels.observeForever(panel.playlistItemObserver);
                panel.playlistObserver = new ads.viewmodel.StateChangeObserver(panel, 1);
                panel.adModel.hasMultipleTracks.observeForever(panel.playlistObserver);
                panel.rateObserver = new ads.viewmodel.StateChangeObserver(panel, 2);
                panel.rateModel.isEnabled.observeForever(panel.rateObserver);
                panel.observerItem = new ads.viewmodel.StateChangeObserver(panel, 3);
                panel.nextUpModel.hasMultipleLevels.observeForever(panel.observerItem);
                panel.observerState = new ads.viewmodel.StateChangeObserver(panel, 4);
                panel.playlistModel.selectedLevel.observeForever(panel.observerState);
                panel.observerSeek = new ads.viewmodel.StateChangeObserver(panel, 5);
                panel.adModel.selectedLevel.observeForever(panel.observerSeek);
                panel.observerTime = new ads.viewmodel.StateChangeObserver(panel, 6);
                panel.rateModel.selectedLevel.observeForever(panel.observerTime);
                panel.observerAd = new ads.viewmodel.StateChangeObserver(panel, 7);
                panel.nextUpModel.selectedLevel.observeForever(panel.observerAd);
                return;
            }
        }
    }

    private static void drainEncoder(android.media.MediaCodec codec, android.media.MediaMuxer muxer, media.encoder.BitmapVideoEncoder encoder, boolean endOfStream) {
        android.media.MediaCodec.BufferInfo outInfo = new android.media.MediaCodec.BufferInfo();
        while (true) {
            int outputIndex = codec.dequeueOutputBuffer(outInfo, 10000L);
            if (outputIndex == android.media.MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
            } else if (outputIndex == android.media.MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The track is added and the muxer started once the output format is known.
                encoder.setOutputFormatIndex(muxer.addTrack(codec.getOutputFormat()));
                muxer.start();
            } else if (outputIndex >= 0) {
                if (outInfo.size != 0) {
                    java.nio.ByteBuffer output = codec.getOutputBuffer(outputIndex);
                    if (output != null) {
                        output.position(outInfo.offset);
                        output.limit(outInfo.offset + outInfo.size);
                        muxer.writeSampleData(encoder.getOutputFormatIndex(), output, outInfo);
                    }
                }
                codec.releaseOutputBuffer(outputIndex, false);
                if ((outInfo.flags & android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }
}
