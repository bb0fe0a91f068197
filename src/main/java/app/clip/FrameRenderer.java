/*
 * Turns per-layer sound events recorded on a ClipRecorder into 16-bit PCM chunks and posts task
 * snapshots for those layers. advanceTo files the host's queued and finished segments under a
 * target layer, then calls mixLayer for each layer not yet mixed, appending one chunk per layer to
 * host.pcmChunks. Each mixed layer is posted as a TaskSnapshot to workQueue and doneQueue five
 * layers behind, and enqueueTasks later posts the remaining layers followed by the cancelled
 * stopTask. activeVoices holds the voices sounding across layers, pinned while held and unpinned
 * when removed or on reset.
 */
package app.clip;

import android.graphics.Matrix;
import android.graphics.Paint;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import app.animation3.FrameDecoder;
import media.encoder.BitmapVideoEncoder;
import org.slf4j.Logger;
import app.sound.Sound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

public final class FrameRenderer {

    public AudioRecordThread renderTask;
    public List pending;
    public int startLayer;
    public ExecutorService executor;
    /**
     * Layers at or past this index mix to silence; reset sets it to Integer.MAX_VALUE, so no layer
     * is cut off until it is lowered.
     */
    public int layerLimit;
    /**
     * Next layer advanceTo will mix; every layer below it already has a chunk in host.pcmChunks.
     */
    public int currentLayer;
    public boolean enabled;
    public final Paint paint;
    public FrameDecoder surface;
    public final ClipRecorder host;
    /**
     * A TaskSnapshot marked cancelled, built once and posted by enqueueTasks after the final layer
     * snapshots.
     */
    public final TaskSnapshot stopTask;
    public BitmapVideoEncoder frameCache;
    /**
     * Voices currently sounding; each entry is pinned when mixLayer adds it and unpinned when
     * mixLayer or reset drops it.
     */
    public LinkedList activeVoices;
    public LinkedBlockingQueue workQueue;
    /**
     * Receives the same snapshots as workQueue, in the same order.
     */
    public final LinkedBlockingQueue doneQueue;

    public FrameRenderer(ClipRecorder host) {
        this.host = host;
        this.paint = new Paint(6);
        // The export goes to external storage when it is mounted, as the recorder's cache does.
        this.enabled = app.billing4.AnalyticsLogger.isStorageAvailable(GingersBirthdayApplication.appContext);
        host.muted = false;
        synchronized (this) {
            if (activeVoices == null) reset();
        }
        {
            TaskSnapshot t = new TaskSnapshot();
            t.cancelled = true;
            stopTask = t;
        }
        workQueue = new LinkedBlockingQueue();
        doneQueue = new LinkedBlockingQueue();
        // host.muted turns true and host.ready is signalled only after the queues exist, with
        // host.lock held around both steps.
        ReentrantLock l = host.lock;
        l.lock();
        try {
            host.muted = true;
            host.ready.signal();
        } finally {
            l.unlock();
        }
    }

/**
 * Appends exactly one chunk of displayWidth/10 samples (twice that in bytes) to host.pcmChunks for
 * layer arg0. The chunk is silent when arg0 is at or past layerLimit or outside
 * host.pendingFrames.
 */
public final synchronized void mixLayer(int arg0) {
if (this.activeVoices == null) {
this.reset();
}
if (arg0 >= this.layerLimit) {
final byte[] value = new byte[GingersBirthdayApplication.displayWidth / 10 * 2];
this.host.pcmChunks.add(value);
return;
}
if (arg0 < this.host.pendingFrames.length) {
if (this.host.pendingFrames[arg0] != null) {
// Voices starting at this layer join activeVoices and restart from playbackPosition at full volume
// with fade step 0; they loop only when loopEnd is non-zero.
for (final Sound object : (List<Sound>) this.host.pendingFrames[arg0]) {
if (object != null) {
this.activeVoices.add(object);
object.pin();
object.readPosition = object.playbackPosition;
object.fadeStep = 0.0f;
if (object.loopEnd != 0) {
object.looping = true;
}
object.volume = 1.0f;
}
}
}
// Voices ending here are matched by identity, and every matching entry is removed and unpinned.
if (this.host.spareFrames[arg0] != null) {
for (final Sound sound : (List<Sound>) this.host.spareFrames[arg0]) {
if (sound != null) {
final Iterator<Sound> iterator = this.activeVoices.iterator();
while (iterator.hasNext()) {
if (iterator.next() == sound) {
iterator.remove();
sound.unpin();
}
}
}
}
}
// The timestamps and markers lists only affect voices that are still active.
if (this.host.timestamps[arg0] != null) {
for (final Sound sound2 : (List<Sound>) this.host.timestamps[arg0]) {
if (!this.activeVoices.contains(sound2)) {
continue;
}
sound2.looping = false;
}
}
if (this.host.markers[arg0] != null) {
for (final Sound sound3 : (List<Sound>) this.host.markers[arg0]) {
if (!this.activeVoices.contains(sound3)) {
continue;
}
sound3.resetAndRegister();
}
}
for (final Sound sound4 : (List<Sound>) this.activeVoices) {
sound4.applyFade();
}
final List trailingSegments = this.host.trailingSegments[arg0];
if (trailingSegments != null) {
final Iterator segmentIterator = trailingSegments.iterator();
if (segmentIterator.hasNext()) {
// any entry fails: null with a NullPointerException, anything else with a ClassCastException
if (segmentIterator.next() == null) {
throw null;
}
throw new ClassCastException();
}
}
int n = GingersBirthdayApplication.displayWidth / 10;
final short[] array = new short[n];
Arrays.fill(array, (short)0);
for (final Sound sound5 : (List<Sound>) this.activeVoices) {
short[] array2;
if (sound5 == null) {
continue;
}
final short[] object2 = sound5.nextChunk();
if (sound5.sampleRate != GingersBirthdayApplication.displayWidth) {
if (object2 != null) {
// resample by nearest sample to the output rate
final float n2 = GingersBirthdayApplication.displayWidth / (float)sound5.sampleRate;
final int length = object2.length;
final int n3 = (int)(length * n2);
array2 = new short[n3];
for (int i = 0; i < n3; ++i) {
final int n4 = (int)(i / n2);
if (n4 >= length) {
break;
}
array2[i] = object2[n4];
}
}
else {
// A voice whose rate differs and that returns no chunk contributes nothing; a voice at the same
// rate is mixed as returned.
array2 = null;
}
}
else {
array2 = object2;
}
for (int j = 0; array2 != null && j < array2.length; ++j) {
// Each voice is scaled by (0.8 + 0.2·count)/count: one voice keeps gain 1.0, two get 0.6 each, and
// four get 0.4 each. The running sum is cast back to short on each addition.
array[j] += (short)((0.8f + this.activeVoices.size() * 2.0f / 10.0f) * array2[j] / this.activeVoices.size());
}
}
final byte[] value2 = new byte[GingersBirthdayApplication.displayWidth / 10 * 2];
for (int k = 0; k < n; ++k) {
// Samples are written little-endian, low byte at 2k and high byte at 2k+1; the new array starts at
// zero, so |= acts as assignment.
value2[k * 2 + 1] |= (byte)((array[k] & 0xFF00) >> 8);
value2[k * 2 + 0] |= (byte)(array[k] & 0xFF);
}
this.host.pcmChunks.add(value2);
}
else {
final byte[] silence = new byte[GingersBirthdayApplication.displayWidth / 10 * 2];
Arrays.fill(silence, (byte)0);
this.host.pcmChunks.add(silence);
}
}

public final synchronized Matrix createScaleMatrix(int surfaceWidth, int surfaceHeight) {
    float scaleX = GingersBirthdayApplication.appContext.designWidth / surfaceWidth;
    // A zero height reuses the horizontal factor, which keeps the aspect ratio.
    float scaleY = (surfaceHeight == 0)
            ? scaleX
            : GingersBirthdayApplication.appContext.designHeight / surfaceHeight;

    Matrix matrix = new Matrix();
    matrix.preScale(scaleX, scaleY);
    if (surfaceHeight == 0) {
        matrix.preTranslate(0.0f, 0);
    }
    return matrix;
}
/**
 * Unpins every held voice before replacing the list, so no pin outlives its entry.
 */
public final synchronized void reset() {
if (this.activeVoices != null) {
for (final Sound sound : (List<Sound>) this.activeVoices) {
sound.unpin();
}
}
this.activeVoices = new LinkedList();
this.layerLimit = Integer.MAX_VALUE;
}
public final void enqueueTasks() {

    final TaskSnapshot stopTask = this.stopTask;
    LinkedBlockingQueue<TaskSnapshot> doneQueue = this.doneQueue;

    try {
        // Posts the layers that advanceTo has mixed but not yet posted: from currentLayer 12 that
        // is layers 7 to 11, and from currentLayer 3 it is layers 0 to 2. An interrupt abandons
        // the rest of this loop.
        int bufferedStart = Math.max(currentLayer - 5, 0);
        int bufferedEnd = currentLayer;
        for (int i = bufferedStart; i < bufferedEnd; i++) {
            TaskSnapshot task = new TaskSnapshot(this, i);
            workQueue.put(task);
            doneQueue.put(task);
        }
    } catch (InterruptedException e2) {
        // interruption is ignored
        Logger logger = ClipRecorder.log;
    }

    // The stop task is still attempted after an interrupted loop, so it goes last in each queue.
    try {
        workQueue.put(stopTask);
        doneQueue.put(stopTask);
    } catch (InterruptedException e3) {
        Logger logger = ClipRecorder.log;
    }
}
/**
 * Segments the host gathered since the last call start (queuedSegments) or end (finishedSegments)
 * at layer arg0, and both host lists are then emptied.
 */
public final void advanceTo(int arg0) {
    final ClipRecorder host = this.host;
    if (host.pendingFrames[arg0] == null)
        host.pendingFrames[arg0] = new ArrayList();

    host.pendingFrames[arg0].addAll(host.queuedSegments);
    host.queuedSegments.clear();

    if (host.spareFrames[arg0] == null)
        host.spareFrames[arg0] = new ArrayList();

    host.spareFrames[arg0].addAll(host.finishedSegments);
    host.finishedSegments.clear();
    // Mixes layers currentLayer through arg0-1, and nothing when arg0 <= currentLayer. Layer arg0
    // itself, with the segments just filed, waits for a later call.
    while (currentLayer < arg0) {
        mixLayer(currentLayer);
        // Snapshots lag five layers behind the mix, so mixing layer 9 posts layer 4.
        final int n2 = currentLayer - 5;
        if (n2 >= 0) {
            final TaskSnapshot value = new TaskSnapshot(this, n2);
            // The queues are unbounded, so offer always queues the snapshot and leaves the
            // thread's interrupt status alone.
            this.workQueue.offer(value);
            this.doneQueue.offer(value);
        }
        ++currentLayer;
    }
}
}
