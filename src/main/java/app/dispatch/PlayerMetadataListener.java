/*
 * Turns the player's selected track formats into Metadata and sends it, along with the provider
 * id, to a worker behind a MultiAdapter. On each updateTrackInfo call it reads the selection of
 * track group 0 into the video fields and the selection of group 1 into the audio fields, and
 * publishes after each. The last published Metadata is kept and used as the base of the next
 * builder, so an audio update still carries the video fields set just before it.
 */
package app.dispatch;

import app.config.AdsConfig2;
import app.queue.DeferredEventQueue;
import app.bridge.MultiAdapter;
import app.json.io.Worker;
import app.player3.PlaybackSession;
import app.context.PlayerContext;
import player.events.PlayerListener;
import player.events.TracksListener;
import player.javascript.events.MetadataEventHandler;
import player.meta.MetadataBuilder;

import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;

import com.jwplayer.pub.api.media.meta.Metadata;

import java.util.ArrayList;

public final class PlayerMetadataListener implements PlayerListener, TracksListener {
   /**
    * Null until the first publish, so the first update starts from an empty builder. Each publish
    * replaces this value with a new object and does not change the old one.
    */
   public Metadata metadata;
   public final PlaybackSession session;
   public final MultiAdapter listener;
   public final MetadataEventHandler messenger;
   public final String providerId;
   public final AdsConfig2 trackNameSource;
   public final PlayerContext trackInfoSource;
   public final DeferredEventQueue qualitySource;

   public PlayerMetadataListener(PlaybackSession session, MultiAdapter listener, MetadataEventHandler messenger, AdsConfig2 trackNameSource, String providerId, PlayerContext trackInfoSource, DeferredEventQueue qualitySource) {
      this.session = session;
      this.listener = listener;
      this.messenger = messenger;
      this.providerId = providerId;
      this.trackNameSource = trackNameSource;
      this.trackInfoSource = trackInfoSource;
      this.qualitySource = qualitySource;
   }

   /**
    * These three callbacks do nothing, so errors, play state and video size never change the
    * metadata; only track updates do.
    */
   @Override
   public final void onPlayerError(Exception error) {
   }

   @Override
   public final void onPlayerStateChanged(boolean playWhenReady, int state) {
   }

   @Override
   public final void onVideoSizeChanged(VideoSize size) {
   }

   /**
    * The new Metadata is stored before it is sent, so the next track update builds on it. The
    * event name is passed already wrapped in single quotes, next to the provider id and the string
    * form of the metadata.
    */
   public final void publishMetadata(MetadataBuilder builder) {
      this.metadata = new Metadata(builder);
      String metadataJson = com.bumptech.glide.e.w(this.metadata).toString();
      MultiAdapter adapter = this.listener;
      String quotedProviderId = androidx.compose.animation.c.u(new StringBuilder("'"), this.providerId, "'");
      ((Worker)adapter.target).trigger("'metadata'", quotedProviderId, metadataJson);
   }

   @Override
   public final void updateTrackInfo() {
      int trackIndex;
      PlaybackSession playbackSession;
      ArrayList tracks;
      audioTrack: {
         playbackSession = this.session;
         tracks = playbackSession.getFormats(0);
         trackIndex = playbackSession.getSelectedIndex(0);
         // A group with only one format publishes nothing, and a negative selected index means no
         // selection. Example: with three formats and index 2 selected, the bitrate, frame rate,
         // size, id and MIME type of the third format are published.
         if (tracks.size() > 1 && trackIndex >= 0) {
            Format videoFormat = (Format)tracks.get(trackIndex);
            Metadata current = this.metadata;
            MetadataBuilder videoBuilder;
            if (current == null) {
               videoBuilder = new MetadataBuilder();
            } else {
               videoBuilder = new MetadataBuilder(current);
            }

            videoBuilder.videoBitrate = videoFormat.bitrate;
            videoBuilder.frameRate = videoFormat.frameRate;
            videoBuilder.height = videoFormat.height;
            videoBuilder.width = videoFormat.width;
            videoBuilder.videoTrackId = videoFormat.id;
            videoBuilder.videoMimeType = videoFormat.sampleMimeType;
            this.publishMetadata(videoBuilder);
         }

         // The labelled block is left by break only when group 1 has more than one format and a
         // selected index of zero or more. Otherwise the method returns here with no audio update.
         // tracks and trackIndex are reused, so after the break they hold group 1's list and
         // index.
         tracks = playbackSession.getFormats(1);
         if (tracks.size() > 1) {
            trackIndex = playbackSession.getSelectedIndex(1);
            if (trackIndex >= 0) {
               break audioTrack;
            }
         }
         return;
      }

      Format audioFormat = (Format)tracks.get(trackIndex);
      Metadata current = this.metadata;
      // This builder starts from this.metadata after any video publish above, so the audio event
      // also carries the new video fields.
      MetadataBuilder audioBuilder = current == null ? new MetadataBuilder() : new MetadataBuilder(current);
      audioBuilder.channelCount = audioFormat.channelCount;
      audioBuilder.sampleRate = audioFormat.sampleRate;
      audioBuilder.audioBitrate = audioFormat.bitrate;
      audioBuilder.language = audioFormat.language;
      audioBuilder.audioMimeType = audioFormat.sampleMimeType;
      this.publishMetadata(audioBuilder);
   }
}
