/*
 * Records a clip as an array of 100 ms time slots and turns captured PCM audio into an AAC track.
 * startSession allocates the per-slot arrays, starts a worker thread and deletes earlier output
 * files. onSegmentsReceived and refreshSegments then map arrival times, minus paused time, to slot
 * indices, fill each slot's frame decoder and audio-segment list, and pass the slot to the
 * FrameRenderer through advanceTo. stopOnce and stopRecording end the session: they close any open
 * pause, fill the final slots and queue the renderer's tasks. writeWavFile later writes pcmChunks
 * as a WAV file and re-encodes it with MediaCodec and MediaMuxer. Most mutating methods
 * synchronize on the recorder, which also observes the application lifecycle so it can send a
 * pending result on stop.
 */
package app.clip;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ginger.MainThreadAction;
import app.billing4.AnalyticsLogger;
import media.encoder.CodecFinder;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.talkingfriends.activity.AnimationPlayer;
import app.screen.GassClearcutClient;
import app.dispatch.DispatchHandler;
import app.task2.TreeNode;
import app.gameflow.SceneRef;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import media.MediaInfo;
import app.audio.playback.AudioSynthesizer;
import app.animation3.PlaybackTask;
import ads3.AdPreferences;
import app.state.ProgressView;
import app.sound.ResourceRequest;
import app.sound.Sound;
import app.animation3.AnimationTask;
import app.animation3.FrameDecoder;
import app.animation3.TaskThread;
import app.animation3.FrameEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class ClipRecorder implements DefaultLifecycleObserver {
    public static final Logger log = LoggerFactory.getLogger("Recorder");
    public static Bitmap thumbnail;
    /**
     * Replaced by resetSets; startSession copies its contents into trailingSegments[0].
     */
    public HashSet completedSegments;
    public LinkedList finishedSegments;
    public int firstIndex;
    public FrameDecoder firstSegment;
    public List[] timestamps;
    public AnimationTask currentSource;
    /**
     * Nesting guard for stopOnce. It is non-zero while a stop runs, so a nested call on the same
     * thread returns at once even though the monitor is reentrant.
     */
    public int stopDepth;
    /**
     * Widens the index range onSegmentsReceived accepts beyond maxSegments; startSession resets it
     * to 0.
     */
    public int extraSlots;
    public boolean ended;
    public LinkedList initialSegments;
    /**
     * Groups of segments gathered while paused and not running, with one list per
     * onSegmentsReceived call that adds anything; refreshSegments copies them into the first
     * slots.
     */
    public LinkedList pausedSegments;
    public boolean running;
    public File wavFile;
    public LinkedList queuedSegments;
    public boolean muted;
    public boolean finished;
    public int currentIndex;
    /**
     * Last slot whose audio lists onSegmentsReceived reconciled; slots skipped between it and the
     * current slot are back-filled.
     */
    public int lastOffsetIndex;
    public int frameCounter;
    public List[] spareFrames;
    /**
     * Sum of all closed pauses in milliseconds, subtracted from elapsed time so paused spans take
     * no slots.
     */
    public long totalPausedMs;
    /**
     * Frame decoder per slot, indexed by elapsed unpaused time divided by 100 ms.
     */
    public FrameDecoder[] segmentsByIndex;
    public HashSet pendingSegments;
    public File outputFile;
    public TaskThread pendingResult;
    public boolean paused;
    public final File cacheDir;
    public LoopThread worker;
    public List[] trailingSegments;
    /**
     * Per-slot list of audio segments; unloaded segments are kept at the front of each list.
     */
    public List<FrameDecoder>[] audioChunks;
    public List[] pendingFrames;
    public boolean[] segmentBlocked;
    /**
     * Long.MAX_VALUE means not stopped. stopRecording sets it once, and any later
     * onSegmentsReceived call while running triggers a stop.
     */
    public long stopTime;
    public List[] markers;
    public FrameRenderer segmentWriter;
    /** Set while the clip is being encoded for sharing; the progress thread reports while it is set. */
    public volatile boolean encoding;
    public com.bumptech.glide.d_2[] thumbnails;
    public long pauseStart;
    public final int maxSegments;
    public Set[] overlaps;
    /**
     * Raw PCM byte arrays that writeWavFile joins in list order.
     */
    public final LinkedList pcmChunks = new LinkedList();
    public long startTime;
    public ProgressView listener;
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition ready = this.lock.newCondition();

    /**
     * Chooses a storage root, prepares an empty cache directory and registers for lifecycle
     * callbacks; 450 slots of 100 ms give 45 s of recording.
     */
    public ClipRecorder() {
        File assetsDirectory;
        // When storage is unavailable it falls back to an app-private directory from getDir.
        if (AnalyticsLogger.isStorageAvailable(GingersBirthdayApplication.appContext)) {
            assetsDirectory = GingersBirthdayApplication.getAssetsDirectoryFor(GingersBirthdayApplication.appContext);
        } else {
            assetsDirectory = GingersBirthdayApplication.appContext.getDir("", 0);
        }
        this.cacheDir = new File(assetsDirectory, ".videoCache");
        // recording length in 100 ms slots
        this.maxSegments = 450;
        // listener stays null when the application has no progress view.
        ProgressView progressViewSceneManager = ((Main) GingersBirthdayApplication.appContext).progressView;
        if (progressViewSceneManager != null) {
            this.listener = progressViewSceneManager;
        }
        // Registration lets onStop send any pending result; onDestroy removes the observer.
        GingersBirthdayApplication.appContext.getLifecycle().addObserver(this);
        // Any files left from an earlier session are removed.
        clearCacheDir();
    }

    /**
     * Sorts one batch of segments into slots. The first element is the frame segment and the rest
     * are audio segments. While running, the slot index comes from the arrival time, and the batch
     * is filed under it before the writer advances.
     */
    public synchronized void onSegmentsReceived(ArrayList<FrameDecoder> segments, long receivedAt, AnimationTask source) {
        boolean containedRecorded;
        this.currentSource = source;
        // Only element 0 can become firstSegment. When it is not cacheable, the previous
        // firstSegment is kept and the whole cacheable list is treated as audio.
        if (segments.get(0).cacheable) {
            this.firstSegment = segments.get(0);
            containedRecorded = true;
        } else {
            containedRecorded = false;
        }
        this.initialSegments = new LinkedList();
        Iterator<FrameDecoder> it = segments.iterator();
        while (it.hasNext()) {
            FrameDecoder segment = it.next();
            if (segment.cacheable) {
                this.initialSegments.add(segment);
            }
        }
        // This branch runs only while paused and not running, and it buffers every segment after
        // the first that is not unloaded for refreshSegments to place later.
        if (this.paused && (!this.running) && segments.size() > 1) {
            int beforeSize = this.pausedSegments.size();
            Iterator rest = segments.subList(1, segments.size()).iterator();
            while (rest.hasNext()) {
                FrameDecoder frameDecoder = (FrameDecoder) rest.next();
                if (frameDecoder.unloaded) {
                    continue;
                } else {
                    // The group is opened lazily, so a call that adds nothing leaves
                    // pausedSegments unchanged.
                    if (this.pausedSegments.size() == beforeSize) {
                        this.pausedSegments.add(new LinkedList());
                    }
                    ((List) this.pausedSegments.getLast()).add(frameDecoder);
                }
            }
        }
        if (!this.running) {
            return;
        }
        // Once a stop time exists, the next batch finishes the stop and drops audio instead of
        // being recorded.
        if (this.stopTime < Long.MAX_VALUE) {
            stopOnce(true);
            return;
        }
        // Example: a batch arriving 2350 ms after startTime with 300 ms paused gives (2350 - 0 -
        // 300) / 100 = 20, so it lands in slot 20.
        this.currentIndex = (int) ((receivedAt - this.startTime - this.totalPausedMs) / 100L);
        // Indices outside 0 to maxSegments + extraSlots - 1 are ignored. This keeps writes inside
        // the arrays, whose capacity is maxSegments + 300.
        if (this.currentIndex < 0 || this.currentIndex >= this.maxSegments + this.extraSlots) {
            return;
        }
        // The first slot that records a frame becomes firstIndex, and -1 means no frame has been
        // recorded yet.
        if (!this.paused && this.firstSegment.cacheable) {
            if (this.firstIndex == -1) {
                this.firstIndex = this.currentIndex;
            }
            this.segmentsByIndex[this.currentIndex] = this.firstSegment;
        }
        // A batch with only a frame segment has no audio to file, so only the writer advances, and
        // only when not paused.
        if (segments.size() == 1) {
            if (!this.paused) {
                this.segmentWriter.advanceTo(this.currentIndex);
                return;
            }
            return;
        }
        // Example: if initialSegments is [frame, a, b] and the frame was the first element, the
        // list is [a, b]. If the frame is the only cacheable entry, it is null. If the first
        // element was not cacheable, all of initialSegments is used.
        List<FrameDecoder> list = containedRecorded ? this.initialSegments.size() > 1 ? this.initialSegments.subList(1, this.initialSegments.size()) : null : this.initialSegments;
        if (list != null) {
            if (containedRecorded) {
                List<FrameDecoder> current = this.audioChunks[this.currentIndex];
                // Unloaded entries already in this slot are dropped, because the batch re-supplies
                // any that still apply.
                if (current != null) {
                    Iterator<FrameDecoder> it3 = current.iterator();
                    while (it3.hasNext()) {
                        if (it3.next().unloaded) {
                            it3.remove();
                        }
                    }
                }
                // Example: lastOffsetIndex 5 and currentIndex 8. The unloaded segments of slot 5
                // are prepended to slots 6 and 7, so skipped slots keep the same audio.
                if (this.lastOffsetIndex + 1 < this.currentIndex) {
                    List<FrameDecoder> previous = this.audioChunks[this.lastOffsetIndex];
                    if (previous != null && !previous.isEmpty()) {
                        ArrayList<FrameDecoder> arrayList = new ArrayList<>();
                        Iterator<FrameDecoder> it4 = previous.iterator();
                        while (it4.hasNext()) {
                            FrameDecoder frameDecoder2 = it4.next();
                            if (frameDecoder2.unloaded) {
                                arrayList.add(frameDecoder2);
                            }
                        }
                        if (!arrayList.isEmpty()) {
                            // carry unloaded segments over the skipped slots
                            while (this.lastOffsetIndex + 1 < this.currentIndex) {
                                List gap = this.audioChunks[this.lastOffsetIndex + 1];
                                if (gap == null) {
                                    List<FrameDecoder> list3 = new ArrayList<>();
                                    this.audioChunks[this.lastOffsetIndex + 1] = list3;
                                    gap = list3;
                                }
                                gap.addAll(0, arrayList);
                                this.lastOffsetIndex++;
                            }
                        }
                    }
                }
                // Done even when nothing was carried over, so the next gap is measured from this
                // slot.
                this.lastOffsetIndex = this.currentIndex;
            }
            Iterator<FrameDecoder> it5 = list.iterator();
            int insertAt = 0;
            while (it5.hasNext()) {
                FrameDecoder frameDecoder3 = it5.next();
                AnimationTask audiovisualTask = frameDecoder3.owner;
                // An owner gets its first slot here, and an unloaded segment pulls its owner back
                // to the current slot.
                if (audiovisualTask.cacheSlot == -1) {
                    audiovisualTask.cacheSlot = this.currentIndex;
                } else if (frameDecoder3.unloaded) {
                    audiovisualTask.cacheSlot = this.currentIndex;
                }
                // Only looping owners are filed. Each filed segment takes the owner's slot and
                // moves it one slot on, so successive batches fill consecutive slots.
                if (audiovisualTask.loop) {
                    int slotIndex = audiovisualTask.cacheSlot;
                    audiovisualTask.cacheSlot = slotIndex + 1;
                    // Slots past the array end are skipped, but cacheSlot still advances.
                    if (slotIndex < this.audioChunks.length) {
                        List<FrameDecoder> slot = this.audioChunks[slotIndex];
                        if (slot == null) {
                            List<FrameDecoder> list4 = new ArrayList<>();
                            this.audioChunks[slotIndex] = list4;
                            slot = list4;
                        }
                        // Unloaded segments go to the front in arrival order, so with insertAt 0
                        // then 1, u1 and u2 lead the list. Other segments are appended.
                        if (frameDecoder3.unloaded) {
                            slot.add(insertAt, frameDecoder3);
                            insertAt++;
                        } else {
                            slot.add(frameDecoder3);
                        }
                    }
                }
            }
        }
        // A paused recorder still files audio but does not advance the writer.
        if (!this.paused) {
            this.segmentWriter.advanceTo(this.currentIndex);
        }
    }

    /**
     * Null and disabled sounds are ignored; the HashSet holds each sound at most once.
     */
    public synchronized void addPendingSegment(Sound sound) {
        if (sound == null) {
            return;
        }
        if (!sound.enabled) {
            return;
        }
        this.pendingSegments.add(sound);
    }

    /**
     * Queues an enabled sound once for the running session and stamps its start time.
     */
    public synchronized void queueSegment(Sound sound) {
        if (!sound.enabled) {
            return;
        }
        if (sound.managed) {
            return;
        }
        // The flag is set before the running check, so a sound offered while stopped or paused is
        // never queued later.
        sound.managed = true;
        if (!this.running || this.paused) {
            return;
        }
        this.queuedSegments.add(sound);
        sound.startTime = System.currentTimeMillis();
        addPendingSegment(null);
    }

    /**
     * The sound always leaves the pending set; it is recorded as finished only while running and
     * not paused.
     */
    public synchronized void removeSegment(Sound sound) {
        this.pendingSegments.remove(sound);
        if (!this.running || this.paused) {
            return;
        }
        this.finishedSegments.add(sound);
    }

    /**
     * Creates the cache directory if needed and deletes its direct children; listFiles returns
     * null when the path is not a listable directory.
     */
    public void clearCacheDir() {
        File file = this.cacheDir;
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] fileArrListFiles = file.listFiles();
        if (fileArrListFiles != null) {
            for (File file2 : fileArrListFiles) {
                file2.delete();
            }
        }
    }

    /**
     * Writes one byte per char, the low 8 bits of each, which suits the ASCII chunk tags of the
     * WAV header.
     */
    public static void writeAscii(FileOutputStream fileOutputStream, String str) throws IOException {
        for (int i = 0; i < str.length(); i++) {
            fileOutputStream.write(str.charAt(i));
        }
    }

    /**
     * Drops any pending result so a later onStop does not send it. It then posts a no-op task with
     * priority 90 to the renderer's handler and closes the handler's target activity with result
     * code 2.
     */
    public void finishWithResult(DispatchHandler dispatchHandler) {
        synchronized (this) {
            this.pendingResult = null;
        }
        NoOpTask noOpTask = new NoOpTask();
        noOpTask.priority = 90;
        ((TaskHandler) SurfaceRenderer.getInstance().logger.handler).sendMessage(((TaskHandler) SurfaceRenderer.getInstance().logger.handler).obtainMessage(0, noOpTask));
        Activity activity = (AnimationPlayer) dispatchHandler.target;
        activity.setResult(2);
        activity.finish();
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onCreate(lifecycleOwner);
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        // Unregisters so the application lifecycle stops holding this recorder.
        GingersBirthdayApplication.appContext.getLifecycle().removeObserver(this);
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onPause(lifecycleOwner);
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStart(lifecycleOwner);
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        // Leaving the foreground flushes any pending result.
        sendPendingResult();
    }

    /**
     * Sets up a new recording. initialSegments, pendingSegments and completedSegments must already
     * be non-null here, which onSegmentsReceived and resetSets provide. running becomes true only
     * at the end, after the output names are chosen and the old files deleted.
     */
    public void startSession() {
        this.segmentWriter = new FrameRenderer(this);
        this.queuedSegments = new LinkedList();
        this.finishedSegments = new LinkedList();
        this.startTime = System.currentTimeMillis();
        this.totalPausedMs = 0L;
        this.stopTime = Long.MAX_VALUE;
        // Every per-slot array gets 300 slots of headroom beyond maxSegments, 750 in all, and
        // looping owners may file segments past the current index.
        int capacity = this.maxSegments + 300;
        this.segmentsByIndex = new FrameDecoder[capacity];
        this.audioChunks = new ArrayList[capacity];
        this.pendingFrames = new List[capacity];
        this.markers = new List[capacity];
        this.timestamps = new List[capacity];
        this.spareFrames = new List[capacity];
        this.segmentBlocked = new boolean[capacity];
        int[] indices = new int[capacity];
        this.thumbnails = new com.bumptech.glide.d_2[capacity];
        this.extraSlots = 0;
        this.overlaps = new Set[capacity];
        this.trailingSegments = new List[capacity];
        this.worker = new LoopThread(this);
        // Starts the worker and waits on its monitor, so the method goes on only after that
        // monitor is notified; interruption is ignored.
        synchronized (this.worker) {
            this.worker.start();
            try {
                this.worker.wait();
            } catch (InterruptedException ignored) {
            }
        }
        // Slot 0 is seeded with the frame and audio segments known before recording began, along
        // with the sounds that were already pending or completed.
        synchronized (this) {
            this.firstIndex = -1;
            this.segmentsByIndex[0] = this.firstSegment;
            if (this.initialSegments.size() > 1) {
                this.audioChunks[0] = new ArrayList<>(this.initialSegments.subList(1, this.initialSegments.size()));
            }
            Iterator it = this.pendingSegments.iterator();
            while (it.hasNext()) {
                Sound sound = (Sound) it.next();
                // Each pending sound is trimmed to its current search position before being copied
                // into slot 0.
                sound.trimStart(sound.searchPosition);
            }
            this.pendingFrames[0] = new ArrayList();
            this.pendingFrames[0].addAll(this.pendingSegments);
            this.trailingSegments[0] = new ArrayList();
            this.trailingSegments[0].addAll(this.completedSegments);
        }
        SharedPreferences legacyPreferences = AdPreferences.getLegacyPreferences(GingersBirthdayApplication.appContext.getApplicationContext());
        // A per-install counter makes output names unique. Sequence 1 gives name.mp4 and sequence
        // 3 gives name(3).mp4.
        int sequence = legacyPreferences.getInt("mp4seq", 0) + 1;
        legacyPreferences.edit().putInt("mp4seq", sequence).apply();
        if (sequence > 1) {
            GingersBirthdayApplication.videoFileName = GingersBirthdayApplication.videoName + "(" + sequence + ").mp4";
        } else {
            GingersBirthdayApplication.videoFileName = GingersBirthdayApplication.videoName + ".mp4";
        }
        File externalMovieFile = GingersBirthdayApplication.getExternalMovieFile(false);
        // Removes earlier outputs and their numbered variants, including an .mp3 sibling, and
        // failures for that sibling are swallowed.
        deleteMatchingFiles(externalMovieFile);
        try {
            deleteMatchingFiles(new File(externalMovieFile.getAbsolutePath().replace(".mp4", ".mp3")));
        } catch (Exception ignored) {
        }
        deleteMatchingFiles(GingersBirthdayApplication.getExternalMovieFile(true));
        deleteMatchingFiles(GingersBirthdayApplication.getMovieFile(false));
        deleteMatchingFiles(GingersBirthdayApplication.getMovieFile(true));
        this.running = true;
        this.ended = false;
        this.lastOffsetIndex = 0;
        this.currentSource = null;
    }

    /**
     * Synchronized entry point for stopping; stopDepth makes a re-entrant call from inside
     * stopRecording a no-op.
     */
    public synchronized void stopOnce(boolean dropAudio) {
        if (this.stopDepth != 0) {
            return;
        }
        this.stopDepth++;
        stopRecording(dropAudio);
        this.stopDepth--;
    }

    /**
     * Returns false when not recording. The order matters: stopTime is fixed first, the worker is
     * flagged, and the pause is closed before running drops, so refreshSegments computes indices
     * with the final paused total.
     */
    public boolean stopRecording(final boolean dropAudio) {
        if (!this.running) {
            return false;
        }
        if (this.stopTime == Long.MAX_VALUE) {
            this.stopTime = System.currentTimeMillis();
        }
        // Keeping audio marks the renderer's audio task stopped and finishes it on its own
        // LoopThread; dropping audio posts an action to the main thread instead.
        if (!dropAudio) {
            AudioRecordThread audioRecordThreadVar = this.segmentWriter.renderTask;
            if (audioRecordThreadVar != null) {
                audioRecordThreadVar.stopped = true;
                new LoopThread(audioRecordThreadVar, true).start();
            }
        }
        if (dropAudio) {
            GingersBirthdayApplication.appContext.mainHandler.post(new MainThreadAction(11));
        }
        // The flag is set under the worker's monitor, the same lock startSession uses to wait for
        // the worker.
        synchronized (this.worker) {
            this.worker.stopRequested = true;
        }
        accumulatePause();
        this.running = false;
        // Fills the last slots from the current animation before the writer queues its tasks.
        refreshSegments();
        this.segmentWriter.enqueueTasks();
        // The recording has ended (its last slots filled and queued): the player may replay it and the export may end.
        this.ended = true;
        return true;
    }

    /**
     * Closes an open pause and adds its length to totalPausedMs; it does nothing when not paused.
     */
    public synchronized void accumulatePause() {
        if (!this.paused) {
            return;
        }
        this.paused = false;
        long jCurrentTimeMillis = System.currentTimeMillis();
        // A pause that began before the session is counted from startTime. Example: pauseStart
        // 10,000, startTime 12,000 and now 12,500 add 500 ms.
        if (this.pauseStart < this.startTime) {
            this.pauseStart = this.startTime;
        }
        this.totalPausedMs += jCurrentTimeMillis - this.pauseStart;
    }

    /**
     * New empty sets, so sounds from a previous session are not carried into startSession.
     */
    public synchronized void resetSets() {
        this.pendingSegments = new HashSet();
        this.completedSegments = new HashSet();
    }

    /**
     * Fills slots from the current animation's remaining frames, one slot per frame, starting at
     * the current time index. It stops at maxSegments or at a blocked slot, and it does nothing
     * while a render thread exists but is inactive.
     */
    public void refreshSegments() {
        synchronized (this) {
            if (SurfaceRenderer.getInstance().renderThread != null && !SurfaceRenderer.getInstance().renderThread.active) {
                return;
            }
            AnimationTask source = this.currentSource;
            // The source is taken when it is the talk animation (AudioSynthesizer), which the casts below read; any other
            // scene animation (all are PlaybackTasks) had the cast below throw (guess: the talk task was meant).
            PlaybackTask task = (source == null || !(source instanceof AudioSynthesizer)) ? null : (PlaybackTask) source;
            // Without a talk source, samples are synthesized from the current scene's
            // registry. If there is no scene, nothing happens.
            if (task == null) {
                SceneRef currentScene = ((TreeNode) GassClearcutClient.getInstance().getCurrentState()).createRenderer();
                AudioSynthesizer resumableTask = currentScene != null ? new AudioSynthesizer(currentScene.scene.getRegistry()) : null;
                if (resumableTask == null) {
                    return;
                }
                if (SurfaceRenderer.getInstance().renderThread != null) {
                    resumableTask.synthesizeSamples();
                }
                task = resumableTask;
            }
            // Work is done only when the task has a result and at least one frame.
            if (((AudioSynthesizer) task).result != null) {
                ArrayList frames = ((AnimationTask) task).frames;
                if (frames.size() != 0) {
                    this.currentIndex = (int) ((System.currentTimeMillis() - this.startTime - this.totalPausedMs) / 100L);
                    // On the first fill, one pausedSegments group is copied into each upcoming
                    // slot. Example: 3 frames and 2 groups give slots g1, g2, g2; with no groups
                    // each slot gets an empty list.
                    if (this.firstIndex == -1) {
                        this.firstIndex = this.currentIndex;
                        Iterator it = this.pausedSegments.iterator();
                        List list = null;
                        for (int i = 0; i < frames.size(); i++) {
                            if (it.hasNext()) {
                                list = (List) it.next();
                                this.audioChunks[this.currentIndex + i] = new ArrayList(list);
                            } else {
                                this.audioChunks[this.currentIndex + i] = list != null ? new ArrayList(list) : new ArrayList();
                            }
                        }
                    }
                    // A task built here from the scene contributes its result as the pending entry
                    // of the current slot.
                    if (this.currentSource == null || !(this.currentSource instanceof AudioSynthesizer)) {
                        ResourceRequest request = ((AudioSynthesizer) task).result;
                        this.pendingFrames[this.currentIndex] = new ArrayList();
                        this.pendingFrames[this.currentIndex].add(request);
                    }
                    // Frames up to lastValue were already handled, so the loop resumes after them.
                    int firstFrameLastValue = ((AudioSynthesizer) task).lastValue + 1;
                    for (int frame = firstFrameLastValue; frame < frames.size(); frame++) {
                        // Reaching slot maxSegments or a blocked slot ends the fill, leaving later
                        // frames unrecorded.
                        if (this.currentIndex != this.maxSegments && !this.segmentBlocked[this.currentIndex]) {
                            if (SurfaceRenderer.buffer == null) {
                                this.segmentsByIndex[this.currentIndex] = new FrameDecoder(((FrameEntry) frames.get(frame)).path);
                            } else {
                                // path is "name:number"
                                String[] split = ((FrameEntry) frames.get(frame)).path.split(":");
                                this.segmentsByIndex[this.currentIndex] = new FrameDecoder(split[0], Integer.parseInt(split[1]));
                            }
                            // The frame's own requests are placed ahead of audio already in the
                            // slot.
                            LinkedList requests = ((AnimationTask) task).buildRequests(frame);
                            if (this.audioChunks[this.currentIndex] == null) {
                                this.audioChunks[this.currentIndex] = new ArrayList(requests);
                            } else {
                                ArrayList requestsArrayList = new ArrayList(requests);
                                requestsArrayList.addAll(this.audioChunks[this.currentIndex]);
                                this.audioChunks[this.currentIndex] = requestsArrayList;
                            }
                            // Only the first frame filled here keeps its pendingFrames entry;
                            // later slots are cleared.
                            if (frame != firstFrameLastValue) {
                                this.pendingFrames[this.currentIndex] = null;
                            }
                            // Each slot is handed to the writer before the index moves on.
                            this.segmentWriter.advanceTo(this.currentIndex);
                            this.currentIndex++;
                        } else {
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Sends the stored result once and clears it, so repeated calls send nothing more.
     */
    public synchronized void sendPendingResult() {
        if (this.pendingResult == null) {
            return;
        }
        ((TaskHandler) SurfaceRenderer.getInstance().logger.handler).sendMessage(((TaskHandler) SurfaceRenderer.getInstance().logger.handler).obtainMessage(0, this.pendingResult));
        this.pendingResult = null;
    }

    /**
     * Describes outputFile as a MediaInfo of kind 4, or returns null before any output file is
     * set.
     */
    public MediaInfo getWavInfo() {
        File file = this.outputFile;
        if (file != null) {
            String absolutePath = file.getAbsolutePath();
            MediaInfo info = new MediaInfo(4);
            info.path = absolutePath;
            return info;
        }
        return null;
    }

    /**
     * Does nothing when no PCM was captured. Otherwise it empties the cache directory, writes
     * sound.wav and re-encodes it in place, reporting any failure as TaskIoException.
     */
    public static void writeWavFile(ClipRecorder recorder) throws TaskIoException {
        List<byte[]> list = recorder.pcmChunks;
        if (list.size() > 0) {
            FileOutputStream fileOutputStream = null;
            try {
                try {
                    recorder.clearCacheDir();
                    recorder.wavFile = new File(recorder.cacheDir, "sound.wav");
                    FileOutputStream fileOutputStream2 = new FileOutputStream(recorder.wavFile);
                    fileOutputStream = fileOutputStream2;
                    Iterator<byte[]> it = list.iterator();
                    // Sizes are summed first because the header needs the data length before the
                    // samples. Example: chunks of 4000 and 6000 bytes give 10000.
                    int totalLength = 0;
                    while (it.hasNext()) {
                        totalLength += it.next().length;
                    }
                    // The application's displayHeight value serves as the sample rate in the
                    // header and in the encoder.
                    writeWavHeader(GingersBirthdayApplication.displayHeight, totalLength, fileOutputStream2);
                    Iterator<byte[]> it2 = list.iterator();
                    while (it2.hasNext()) {
                        fileOutputStream.write(it2.next());
                    }
                    // On success the encoded output has replaced the file at wavFile.
                    if (!encodeToAac(recorder.wavFile, GingersBirthdayApplication.displayHeight)) {
                        throw new TaskIoException();
                    }
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                } catch (IOException | NullPointerException ignored) {
                    // I/O and null-pointer failures become TaskIoException; the outer handler
                    // closes the stream before rethrowing.
                    throw new TaskIoException();
                }
            } catch (Throwable th) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw th;
            }
        }
    }

    // 16-bit mono PCM WAV header
    public static void writeWavHeader(int i, int i2, FileOutputStream fileOutputStream) throws IOException {
        // The RIFF size counts everything after its own field, which is 36 header bytes plus the
        // data. A 10000-byte payload gives 10036.
        writeAscii(fileOutputStream, "RIFF");
        writeIntLE(fileOutputStream, i2 + 36);
        writeAscii(fileOutputStream, "WAVE");
        writeAscii(fileOutputStream, "fmt ");
        writeIntLE(fileOutputStream, 16);
        // Format tag 1 for PCM, then a channel count of 1, each as a 2-byte little-endian value.
        fileOutputStream.write(1);
        fileOutputStream.write(0);
        fileOutputStream.write(1);
        fileOutputStream.write(0);
        writeIntLE(fileOutputStream, i);
        // The byte rate is rate × 2 for mono 16-bit audio, so 22050 Hz gives 44100 bytes per
        // second.
        writeIntLE(fileOutputStream, i * 2);
        // A block align of 2 bytes and 16 bits per sample.
        fileOutputStream.write(2);
        fileOutputStream.write(0);
        fileOutputStream.write(16);
        fileOutputStream.write(0);
        writeAscii(fileOutputStream, "data");
        writeIntLE(fileOutputStream, i2);
    }

    /**
     * FileOutputStream.write keeps the low 8 bits, so 0x12345678 is written as 78 56 34 12.
     */
    public static void writeIntLE(FileOutputStream fileOutputStream, int i) throws IOException {
        fileOutputStream.write(i);
        fileOutputStream.write(i >> 8);
        fileOutputStream.write(i >> 16);
        fileOutputStream.write(i >> 24);
    }

    /**
     * Encodes the file's bytes to mono AAC LC at sample rate i into a temporary MP4, then swaps it
     * for the input. It returns false on cancellation, I/O error or a failed swap, and the finally
     * block releases the stream, muxer and codec in every case.
     */
    public static boolean encodeToAac(File file, int i) {
        file.getPath();
        Thread.currentThread();
        // The shared cancel flag is cleared at the start, so only a cancellation during this run
        // stops it.
        GingersBirthdayApplication.appContext.encoderState.cancelled = false;
        File file2 = new File(file.getAbsolutePath() + ".tmp");
        FileInputStream fileInputStream = null;
        MediaMuxer mediaMuxer = null;
        MediaCodec encoder = null;
        try {
            fileInputStream = new FileInputStream(file);
            mediaMuxer = new MediaMuxer(file2.getPath(), 0);
            boolean hasAvcEncoder = CodecFinder.hasAvcEncoder;
            MediaFormat audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", i, 1);
            audioFormat.setInteger("aac-profile", 2);
            audioFormat.setInteger("bitrate", i * 2);
            audioFormat.setInteger("max-input-size", 16384);
            encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
            // Flag 1 configures the codec as an encoder.
            encoder.configure(audioFormat, null, null, 1);
            encoder.start();
            ByteBuffer[] inputBuffers = encoder.getInputBuffers();
            ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            byte[] pcmBuffer = new byte[i * 2];
            long bytesPerSample = 0;
            int bytesPerSample2 = 0;
            int trackIndex = 0;
            boolean hasInput = true;
            do {
                int iDequeueInputBuffer = 0;
                // Fills input buffers until none is free within 5 ms (-1). At end of file it
                // queues an empty end-of-stream buffer (flag 4) and stops feeding.
                while (iDequeueInputBuffer != -1 && hasInput) {
                    iDequeueInputBuffer = encoder.dequeueInputBuffer(5000L);
                    if (iDequeueInputBuffer >= 0) {
                        ByteBuffer byteBuffer = inputBuffers[iDequeueInputBuffer];
                        ((Buffer) byteBuffer).clear();
                        int iLimit = byteBuffer.limit();
                        int read = fileInputStream.read(pcmBuffer, 0, iLimit);
                        if (read == -1) {
                            encoder.queueInputBuffer(iDequeueInputBuffer, 0, 0, bytesPerSample, 4);
                            hasInput = false;
                        } else {
                            bytesPerSample2 += read;
                            byteBuffer.put(pcmBuffer, 0, read);
                            encoder.queueInputBuffer(iDequeueInputBuffer, 0, read, bytesPerSample, 0);
                            // The timestamp is in microseconds from samples queued so far.
                            // Example: 32000 bytes at 16000 Hz is 16000 samples, or 1,000,000 µs,
                            // which stamps the next buffer.
                            bytesPerSample = bytesPerSample2 / 2 * 1000000L / i;
                        }
                    }
                }
                iDequeueInputBuffer = 0;
                // Drains output until none is ready within 5 ms. The muxer's track is added and
                // started on the format-changed signal (-2), which comes before any sample data.
                while (iDequeueInputBuffer != -1) {
                    iDequeueInputBuffer = encoder.dequeueOutputBuffer(bufferInfo, 5000L);
                    if (iDequeueInputBuffer >= 0) {
                        ByteBuffer byteBuffer2 = outputBuffers[iDequeueInputBuffer];
                        ((Buffer) byteBuffer2).position(bufferInfo.offset);
                        ((Buffer) byteBuffer2).limit(bufferInfo.offset + bufferInfo.size);
                        // Codec-config buffers with data are released without being written,
                        // because the muxer takes that data from the track format.
                        if ((bufferInfo.flags & 2) != 0 && bufferInfo.size != 0) {
                            encoder.releaseOutputBuffer(iDequeueInputBuffer, false);
                        } else {
                            mediaMuxer.writeSampleData(trackIndex, outputBuffers[iDequeueInputBuffer], bufferInfo);
                            encoder.releaseOutputBuffer(iDequeueInputBuffer, false);
                        }
                    } else if (iDequeueInputBuffer == -2) {
                        trackIndex = mediaMuxer.addTrack(encoder.getOutputFormat());
                        mediaMuxer.start();
                    }
                }
                // The loop ends once the last drained buffer carries exactly the end-of-stream
                // flag, or when the shared flag reports cancellation.
                if (bufferInfo.flags == 4) {
                    break;
                }
            } while (!GingersBirthdayApplication.appContext.encoderState.cancelled);
            if (GingersBirthdayApplication.appContext.encoderState.cancelled) {
                return false;
            }
            // The original is deleted before the rename, so the .tmp file takes its name.
            if (!file.delete() || !file2.renameTo(file)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // stop throws IllegalStateException when the muxer was never started; that exception
            // is swallowed so the release still runs.
            if (mediaMuxer != null) {
                try {
                    mediaMuxer.stop();
                    mediaMuxer.release();
                } catch (IllegalStateException ignored) {
                }
            }
            if (encoder != null) {
                try {
                    encoder.stop();
                } catch (IllegalStateException ignored) {
                }
                encoder.release();
            }
        }
        return true;
    }

    /**
     * Deletes the file and its numbered variants from its directory. Example: /m/clip(2).mp4 gives
     * the prefix /m/clip and the extension mp4, and each entry that PathFilter accepts for them is
     * deleted.
     */
    public static void deleteMatchingFiles(File file) {
        String absolutePath = file.getAbsolutePath();
        // positions of '(' and '.'
        int iIndexOf = absolutePath.indexOf(40);
        int iLastIndexOf = absolutePath.lastIndexOf(46);
        // Paths without a dot, or ending in one, are left alone.
        if (iLastIndexOf >= 0 && iLastIndexOf != absolutePath.length() - 1) {
            // The cut is at the first '(' in the whole path when there is one, and otherwise at
            // the extension's dot.
            String strSubstring = absolutePath.substring(0, iIndexOf < 0 ? iLastIndexOf : iIndexOf);
            String strSubstring2 = absolutePath.substring(iLastIndexOf + 1);
            File parentFile = file.getParentFile();
            // If the parent is not a directory, nothing is listed or deleted.
            if (!parentFile.isDirectory()) {
                return;
            }
            for (File file2 : parentFile.listFiles(new PathFilter(strSubstring, strSubstring2))) {
                file2.delete();
            }
        }
    }
}
