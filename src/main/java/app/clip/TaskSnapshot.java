/*
 * Captures what one frame index draws from a FrameRenderer: the current surface decoder and the
 * pending decoder list. The constructor advances the renderer first. surface switches to
 * segmentsByIndex[i] when it is set, and pending to audioChunks[i] when present; otherwise the
 * earlier list is kept. Decoders whose requestId is listed in overlaps[i] are removed from that
 * list in place. items is the renderer's list itself, not a copy.
 */
package app.clip;

import app.animation3.FrameDecoder;
import com.bumptech.glide.d_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskSnapshot {
    public List items;
    public boolean cancelled;
    public FrameDecoder first;

    public TaskSnapshot(FrameRenderer frameRenderer, int i) {
        ClipRecorder clipRecorder = frameRenderer.host;
        if (clipRecorder.segmentsByIndex[i] != null) {
            FrameDecoder previous = frameRenderer.surface;
            frameRenderer.surface = clipRecorder.segmentsByIndex[i];
        }
        if (i < clipRecorder.audioChunks.length) {
            List list = clipRecorder.audioChunks[i];
            if (list != null) {
                frameRenderer.pending = list;
            }
        }
        if (frameRenderer.pending == null) {
            frameRenderer.pending = new ArrayList();
        }
        Iterator it = frameRenderer.pending.iterator();
        while (it.hasNext()) {
            FrameDecoder snapshot = (FrameDecoder) it.next();
            if (i < clipRecorder.overlaps.length && clipRecorder.overlaps[i] != null && clipRecorder.overlaps[i].contains(snapshot.requestId)) {
                it.remove();
            }
        }
        this.first = frameRenderer.surface;
        this.items = frameRenderer.pending;
        d_2 thumbnail = clipRecorder.thumbnails[i];
    }

    public TaskSnapshot() {
    }
}
