/*
 * Keeps the player's quality levels and audio tracks and applies selections made through
 * selectTrack. Quality selections go to the player; audio selections go to the player and the
 * selected index is recorded; caption selections go through the caption controller.
 * updateAudioTracks rebuilds the audio track list from the player's formats. It matches the
 * currently playing format, drops skipped codecs, and retries after a delay while the player has
 * no audio format yet. Both selectTrack and updateAudioTracks report changes by triggering named
 * events with the session id on the analytics target. selectedIndices holds the current quality
 * level at index 0 and the current audio index at index 1, with -1 meaning none.
 */
package app.player3;

import app.bridge.MultiAdapter;
import player.javascript.events.EventNameList;
import app.json.AudioTrackJsonAdapter;
import app.json.QualityLevelSerializer;
import app.media2.PlayerComponentFactory;
import app.player.playlist.PlaybackTrack;
import app.registry.RegistrarInitializer;
import app.json.io.Worker;

import android.os.Handler;

import androidx.media3.common.Format;
import androidx.media3.common.util.Util;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;
import com.jwplayer.pub.api.media.audio.AudioTrack;
import com.jwplayer.pub.api.media.captions.Caption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

import org.json.JSONArray;

public final class MediaTrackManager {

    /**
     * Codec strings whose formats are left out of audioTracks, though they still count when the
     * playing format's index is found.
     */
    public static final EventNameList skippedCodecs = new EventNameList();

    static {
        skippedCodecs.add("opus");
    }

    public final String sessionId;
    public boolean enabled = false;
    public final LinkedList qualityLevels = new LinkedList();
    public final LinkedList audioTracks = new LinkedList();
    /**
     * Index 0 is the selected quality level as passed to the player, and index 1 is the position
     * in audioTracks, not in the player's format list.
     */
    public final int[] selectedIndices = {-1, -1};
    public final QualityLevelSerializer trackJsonMapper = new QualityLevelSerializer();
    public final AudioTrackJsonAdapter audioTrackJsonMapper = new AudioTrackJsonAdapter();
    public final String unknownLanguageLabel;
    public final String defaultAudioLabel;
    public PlaybackSession player;
    public final PlaybackTrack captionController;
    public final MultiAdapter analytics;
    public final Handler handler;
    /**
     * Limits the delayed retries in updateAudioTracks to values below 2.
     */
    public int retryCount = 0;

    public MediaTrackManager(PlaybackSession player, MultiAdapter analytics, String sessionId, PlaybackTrack captionController, RegistrarInitializer context, Handler handler) {
        this.unknownLanguageLabel = context.context.getString(2132018040);
        this.defaultAudioLabel = context.context.getString(2132018104);
        this.captionController = captionController;
        this.player = player;
        this.analytics = analytics;
        this.sessionId = sessionId;
        this.handler = handler;
    }

    public final QualityLevel findQualityLevel(Format format) {
        for (QualityLevel ql : (LinkedList<QualityLevel>) qualityLevels) {
            // The average bitrate is used when positive; otherwise the peak bitrate is used.
            // Example: averageBitrate 0 and peakBitrate 800000 compare 800000 against each level.
            int bitrate = format.averageBitrate > 0 ? format.averageBitrate : format.peakBitrate;
            if (ql.g == format.width && ql.f == format.height && ql.d == bitrate) {
                return ql;
            }
        }
        return null;
    }

    public final void selectTrack(int type, int idx) {
        // Quality selection applies only when idx is within qualityLevels; otherwise the type
        // checks below run and, for type 0, nothing happens.
        if ((type == 0 && qualityLevels.size() > idx)) {
            int level = ((QualityLevel) qualityLevels.get(idx)).b;
            player.selectTrack(0, level);
            selectedIndices[0] = level;
            JSONArray array = trackJsonMapper.buildQualityLevelArray(qualityLevels);
            String quotedSessionId = androidx.compose.animation.c.u(new StringBuilder("'"), sessionId, "'");
            ((Worker) analytics.target).trigger("'qualityChanged'", quotedSessionId, array.toString(), String.valueOf(idx));
            // Visual quality is reported only when the level value is not -1.
            if (level != -1) {
                analytics.notifyVisualQuality(sessionId, false, (QualityLevel) qualityLevels.get(idx), "API");
            }
            return;
        }
        if ((type == 1)) {
            ArrayList audio = player.getFormats(1);
            // audioTracks and the player's format list are indexed differently, because skipped
            // codecs exist only in the latter. Example: with formats [en opus, en mp4a-latm],
            // audioTracks holds only the second one at 0. Selecting 0 matches the track's language
            // and mime, so the player gets index 1.
            AudioTrack jsonAudio = (AudioTrack) audioTracks.get(idx);
            // Falls back to the requested index when no player format matches
            int effectiveIdx = idx;
            for (int i = 0; i < audio.size(); i++) {
                Format f = (Format) audio.get(i);
                if (Objects.equals(jsonAudio.c, f.language)) {
                    String mime = f.sampleMimeType.replace("audio/", "");
                    if (Objects.equals(jsonAudio.d, mime)) {
                        effectiveIdx = i;
                        break;
                    }
                }
            }
            player.selectTrack(1, effectiveIdx);
            // Stores the audioTracks index, while the player got the matched format index.
            selectedIndices[1] = idx;
            return;
        }
        if ((type == 2)) {
            PlaybackTrack cc = captionController;
            // An index below 0 or at or past the number of segments changes nothing.
            if (idx >= 0) {
                ArrayList captions = cc.segments;
                if (idx < captions.size()) {
                    cc.position = idx;
                    PlaybackSession player = cc.sourceTrack;
                    // Caption index 0 turns captions off: the player gets track -1 and the source
                    // is set from a string resource.
                    if (idx == 0) {
                        player.captionsEnabled = false;
                        cc.sourceUrl = cc.type.context.getString(2132018087);
                        player.selectTrack(2, -1);
                    } else {
                        // The caption index is mapped to the player's track through trackMap, and
                        // -1 is used when it has no entry.
                        cc.currentIndex = (Integer) cc.trackMap.get(idx, -1);
                        cc.sourceUrl = ((Caption) captions.get(idx)).d;
                        player.selectTrack(2, cc.currentIndex);
                        player.captionsEnabled = true;
                    }
                    // Runs for both branches, reporting the new caption position.
                    cc.format.notifyCaptionsChanged(cc.position);
                }
            } else {
                cc.getClass();
            }
        }
    }

    public final void updateAudioTracks(ArrayList formats) {
        Format other = player.exoPlayer.getAudioFormat();
        int startIdx = 0;
        // startIdx becomes the first format equal to the player's current audio format in every
        // compared field, and stays 0 when there is no such format.
        if (other != null) {
            for (int i = 0; i < formats.size(); i++) {
                Format f = (Format) formats.get(i);
                boolean match = f.averageBitrate == other.averageBitrate &&
                        f.peakBitrate == other.peakBitrate &&
                        f.sampleRate == other.sampleRate &&
                        Util.areEqual(f.id, other.id) &&
                        Util.areEqual(f.label, other.label) &&
                        Util.areEqual(f.codecs, other.codecs) &&
                        Util.areEqual(f.sampleMimeType, other.sampleMimeType) &&
                        Util.areEqual(f.language, other.language);
                if (match) {
                    startIdx = i;
                    break;
                }
            }
        }
        // The player has no audio format yet: try again shortly
        if ((player.exoPlayer.getAudioFormat() == null && retryCount < 2)) {
            // The delayed task carries the same formats list, and the method returns without
            // touching audioTracks.
            DeferredTrackTask task = new DeferredTrackTask(1, this, formats);
            handler.postDelayed(task, 200L);
            return;
        }
        player.selectedAudioIndex = startIdx;
        // startIdx counts every format, including ones that skippedCodecs later drops from
        // audioTracks, so the selected audio index is set below from the position in audioTracks.
        selectedIndices[1] = -1;
        audioTracks.clear();
        for (int i = 0; i < formats.size(); i++) {
            Format format = (Format) formats.get(i);
            String label;
            // Label order: the format's own label, then a name resolved from its language, then
            // its id, and finally the default audio label.
            if (format.label == null) {
                String lang = format.language;
                label = defaultAudioLabel;
                if ((lang != null)) {
                    label = PlayerComponentFactory.resolveLanguageName(lang, label);
                } else {
                    label = format.id;
                    if ((label == null)) {
                        label = defaultAudioLabel;
                    }
                }
            } else {
                label = format.label;
            }

            // Built for every format, but only kept below when its codec is not skipped; the mime
            // prefix "audio/" is stripped as in selectTrack.
            AudioTrack audioTrack = new AudioTrack(label, format.language, i == startIdx, true, format.sampleMimeType.replace("audio/", ""));
            if (!skippedCodecs.contains(format.codecs)) {
                if (i == startIdx) {
                    // Example: formats [opus, aac, aac] with startIdx 1 give audioTracks [aac,
                    // aac] and a selected index of 0. If the playing format is itself skipped, the
                    // index stays -1.
                    selectedIndices[1] = audioTracks.size();
                }
                audioTracks.add(audioTrack);
            }
        }
        JSONArray array = new JSONArray();
        Iterator iterator = audioTracks.iterator();
        while (iterator.hasNext()) {
            array.put(AudioTrackJsonAdapter.audioTrackToJson((AudioTrack) iterator.next()));
        }
        int selectedAudio = selectedIndices[1];
        String quotedSessionId = androidx.compose.animation.c.u(new StringBuilder("'"), sessionId, "'");
        ((Worker) analytics.target).trigger("'audioTracks'", quotedSessionId, array.toString(), String.valueOf(selectedAudio));
    }
}
