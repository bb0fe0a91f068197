/*
 * Replays a recorded clip on its task thread, one index per 100 ms slot, up to the recorder's
 * currentIndex. Each index draws its segment decoder, followed by the decoders in audioChunks,
 * through the SurfaceRenderer. It then applies the index's sound lists: pendingFrames starts
 * sounds, and spareFrames releases them. Markers and timestamps reset or register only sounds
 * started in this replay, and every active sound takes one fade step. The finally block releases
 * what is still active and reports to the dispatch handler through finishWithResult.
 */
package app.clip;

import app.animation3.FrameDecoder;
import app.animation3.TaskThread;
import app.dispatch.DispatchHandler;
import app.sound.Sound;
import com.bumptech.glide.d_2;
import com.ixtenix.talkingfriends.activity.AnimationPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class PlaybackTask extends TaskThread {
    public final AnimationPlayer animationPlayer;
    public final ClipRecorder data;
    public final DispatchHandler soundManager;

    public PlaybackTask(ClipRecorder clipRecorder, AnimationPlayer animationPlayer, DispatchHandler dispatchHandler) {
        this.data = clipRecorder;
        this.animationPlayer = animationPlayer;
        this.soundManager = dispatchHandler;
    }

    @Override
    public final void doWork() {
        DispatchHandler dispatchHandler = this.soundManager;
        ClipRecorder clipRecorder = this.data;
        // Hands the player to the TaskThread field of the same name.
        super.animationPlayer = this.animationPlayer;
        if (SurfaceRenderer.getInstance().renderThread != null) {
            SurfaceRenderer.getInstance().renderThread.pausePlayback();
        }
        // Sounds started during this replay and not yet released.
        HashSet<Sound> hashSet = new HashSet<>();
        try {
            long startMillis = System.currentTimeMillis();
            int i = 0;
            int frame = 0;
            // cancelled is checked once per index, so a cancel takes effect only after the current
            // frame's sleep.
            while (i < clipRecorder.currentIndex && !this.cancelled) {
                // i and frame advance together; frame n's slot starts at startMillis + n * 100.
                // Example: at index 7, once now passes startMillis + 800 and the index has no
                // event lists, it is skipped without drawing.
                int nextFrame = frame + 1;
                long now = System.currentTimeMillis();
                // When playback is behind schedule, frames without sound events are skipped
                if (nextFrame * 100 + startMillis <= now
                        && clipRecorder.pendingFrames[i] == null
                        && clipRecorder.spareFrames[i] == null
                        && clipRecorder.markers[i] == null
                        && clipRecorder.timestamps[i] == null) {
                    i++;
                    frame = nextFrame;
                    continue;
                }
                ArrayList arrayList = new ArrayList();
                FrameDecoder segment = clipRecorder.segmentsByIndex[i];
                if (segment != null) {
                    arrayList.add(segment);
                }
                List list = clipRecorder.audioChunks[i];
                if (list != null && !list.isEmpty()) {
                    FrameDecoder mainSegment = clipRecorder.segmentsByIndex[i];
                    arrayList.addAll(list);
                }
                SurfaceRenderer.getInstance().drawFrames(arrayList, this);
                List list2 = clipRecorder.pendingFrames[i];
                if (list2 != null) {
                    for (Sound sound : (List<Sound>) list2) {
                        if (sound != null) {
                            // Example: frameTime 10,000 and a sound started at 10,130 give a
                            // lead-in of 130, clamped to 99; 9,950 gives -50, clamped to 0. It is
                            // set only while leadInMillis is still 0 and startTime is known.
                            long frameTime = i * 100 + clipRecorder.startTime + clipRecorder.totalPausedMs;
                            long startTime = sound.startTime;
                            if (startTime != 0L && sound.leadInMillis == 0L) {
                                long leadIn = startTime - frameTime;
                                sound.leadInMillis = leadIn;
                                if (leadIn < 0L) {
                                    sound.leadInMillis = 0L;
                                }
                                if (sound.leadInMillis > 99L) {
                                    sound.leadInMillis = 99L;
                                }
                            }
                            sound.play();
                            sound.fadeStep = 0.0f;
                            hashSet.add(sound);
                        }
                    }
                }
                List list3 = clipRecorder.spareFrames[i];
                if (list3 != null) {
                    for (Sound sound : (List<Sound>) list3) {
                        if (sound != null) {
                            sound.release();
                            // Removed sounds are not faded again and are not released a second
                            // time in the finally block.
                            hashSet.remove(sound);
                        }
                    }
                }
                List list4 = clipRecorder.markers[i];
                if (list4 != null) {
                    for (Sound sound : (List<Sound>) list4) {
                        // Only sounds started in this replay are reset and registered; the
                        // timestamps loop below applies the same test.
                        if (hashSet.contains(sound)) {
                            sound.resetAndRegister();
                        }
                    }
                }
                List list5 = clipRecorder.timestamps[i];
                if (list5 != null) {
                    for (Sound sound : (List<Sound>) list5) {
                        if (hashSet.contains(sound)) {
                            sound.registerPlayback();
                        }
                    }
                }
                List list6 = clipRecorder.trailingSegments[i];
                if (list6 != null) {
                    // Any entry in this list is rejected
                    Iterator it = list6.iterator();
                    if (it.hasNext()) {
                        if (it.next() == null) {
                            throw new NullPointerException();
                        }
                        throw new ClassCastException();
                    }
                }
                for (Sound sound : hashSet) {
                    sound.applyFade();
                }
                d_2 thumbnail = clipRecorder.thumbnails[i];
                // The sleep is measured from the slot start, so lateness does not add up. Example:
                // frame 3's slot starts at +300; if work ends at +340, it sleeps 60 ms.
                long elapsed = System.currentTimeMillis() - (frame * 100 + startMillis);
                if (elapsed < 100L) {
                    try {
                        Thread.sleep(100L - elapsed);
                    } catch (Exception e) {
                    }
                }
                i++;
                frame = nextFrame;
            }
        } finally {
            // Runs on cancel or exception too, so no sound started here outlives the replay and
            // finishWithResult is reached.
            for (Sound sound : hashSet) {
                sound.release();
            }
            clipRecorder.finishWithResult(dispatchHandler);
        }
    }
}
