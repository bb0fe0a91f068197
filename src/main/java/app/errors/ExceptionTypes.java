/*
 * Maps Throwable classes from media3, from the JDK's networking and TLS, and from the core
 * language to ExceptionType values in one static table. The static block fills BY_CLASS once, when
 * the class is first loaded. A caller then looks up a throwable's getClass() and casts the result
 * to ExceptionType. A class with no entry gives null from get, and that includes subclasses of the
 * listed classes.
 */
package app.errors;

import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.common.ParserException;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.dash.DashManifestStaleException;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.KeysExpiredException;
import androidx.media3.exoplayer.drm.MediaDrmCallbackException;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;
import androidx.media3.exoplayer.hls.SampleQueueMappingException;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker;
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.source.BehindLiveWindowException;
import androidx.media3.exoplayer.source.ClippingMediaSource;
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException;
import androidx.media3.exoplayer.upstream.Loader;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;

/**
 * The table from an exception's exact class to its ExceptionType, which PlaybackController reads for
 * the root cause of a playback error.
 */
public final class ExceptionTypes {
    /**
     * The raw HashMap is keyed by Class objects, so get matches on class identity only: a
     * SocketException, which is a subclass of IOException, finds nothing under the IOException
     * key. The values come back as Object.
     */
    public static final HashMap BY_CLASS = new HashMap();

    static {
        // InvalidResponseCodeException, InvalidContentTypeException and
        // CleartextNotPermittedException extend HttpDataSourceException, yet each has its own key.
        // The exact lookup tells them apart, and this base entry matches only a plain
        // HttpDataSourceException.
        BY_CLASS.put(HttpDataSource.HttpDataSourceException.class, ExceptionType.HTTP_DATA_SOURCE);
        BY_CLASS.put(HttpDataSource.InvalidResponseCodeException.class, ExceptionType.INVALID_RESPONSE_CODE);
        BY_CLASS.put(HttpDataSource.InvalidContentTypeException.class, ExceptionType.INVALID_CONTENT_TYPE);
        BY_CLASS.put(HttpDataSource.CleartextNotPermittedException.class, ExceptionType.CLEARTEXT_NOT_PERMITTED);
        // UnknownHostException, SocketTimeoutException, ConnectException and SSLHandshakeException
        // all descend from IOException; with exact matching they never fall through to the IO
        // entry below.
        BY_CLASS.put(UnknownHostException.class, ExceptionType.UNKNOWN_HOST);
        BY_CLASS.put(SocketTimeoutException.class, ExceptionType.SOCKET_TIMEOUT);
        BY_CLASS.put(ConnectException.class, ExceptionType.CONNECT);
        BY_CLASS.put(SSLHandshakeException.class, ExceptionType.SSL_HANDSHAKE);
        BY_CLASS.put(MediaCodecRenderer.DecoderInitializationException.class, ExceptionType.DECODER_INITIALIZATION);
        BY_CLASS.put(MediaCodecDecoderException.class, ExceptionType.DECODER);
        BY_CLASS.put(Loader.UnexpectedLoaderException.class, ExceptionType.UNEXPECTED_LOADER);
        BY_CLASS.put(DefaultDrmSessionManager.MissingSchemeDataException.class, ExceptionType.MISSING_SCHEME_DATA);
        BY_CLASS.put(DrmSession.DrmSessionException.class, ExceptionType.DRM_SESSION);
        BY_CLASS.put(KeysExpiredException.class, ExceptionType.KEYS_EXPIRED);
        BY_CLASS.put(UnsupportedDrmException.class, ExceptionType.UNSUPPORTED_DRM);
        BY_CLASS.put(MediaDrmCallbackException.class, ExceptionType.MEDIA_DRM_CALLBACK);
        BY_CLASS.put(ParserException.class, ExceptionType.PARSER);
        BY_CLASS.put(SampleQueueMappingException.class, ExceptionType.SAMPLE_QUEUE_MAPPING);
        BY_CLASS.put(HlsPlaylistTracker.PlaylistResetException.class, ExceptionType.PLAYLIST_RESET);
        BY_CLASS.put(DashManifestStaleException.class, ExceptionType.DASH_MANIFEST_STALE);
        BY_CLASS.put(ClippingMediaSource.IllegalClippingException.class, ExceptionType.ILLEGAL_CLIPPING);
        // IllegalStateException and IllegalArgumentException extend RuntimeException, so the three
        // entries stay distinct; the RUNTIME entry matches only a throwable whose class is exactly
        // RuntimeException.
        BY_CLASS.put(IllegalStateException.class, ExceptionType.ILLEGAL_STATE);
        BY_CLASS.put(RuntimeException.class, ExceptionType.RUNTIME);
        // OutOfMemoryError is an Error, not an Exception; the keys can be any Throwable class, so
        // looking up this error's class still finds OUT_OF_MEMORY.
        BY_CLASS.put(OutOfMemoryError.class, ExceptionType.OUT_OF_MEMORY);
        BY_CLASS.put(ExoPlaybackException.class, ExceptionType.PLAYBACK);
        BY_CLASS.put(IllegalSeekPositionException.class, ExceptionType.ILLEGAL_SEEK_POSITION);
        BY_CLASS.put(AudioSink.UnexpectedDiscontinuityException.class, ExceptionType.UNEXPECTED_DISCONTINUITY);
        BY_CLASS.put(AudioSink.InitializationException.class, ExceptionType.AUDIO_SINK_INITIALIZATION);
        BY_CLASS.put(AudioSink.WriteException.class, ExceptionType.AUDIO_SINK_WRITE);
        BY_CLASS.put(BehindLiveWindowException.class, ExceptionType.BEHIND_LIVE_WINDOW);
        BY_CLASS.put(HlsPlaylistTracker.PlaylistStuckException.class, ExceptionType.PLAYLIST_STUCK);
        BY_CLASS.put(IOException.class, ExceptionType.IO);
        BY_CLASS.put(UnrecognizedInputFormatException.class, ExceptionType.UNRECOGNIZED_INPUT_FORMAT);
        BY_CLASS.put(IllegalArgumentException.class, ExceptionType.ILLEGAL_ARGUMENT);
    }

    /**
     * The constructor is private, so the class only carries the static table and cannot be
     * instantiated from outside.
     */
    private ExceptionTypes() {
    }
}
