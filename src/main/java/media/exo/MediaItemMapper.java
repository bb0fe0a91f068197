/*
 * Turns a PlaylistItem into a Media3 MediaItem and builds the data source factory used to load it.
 * toMediaItem picks a URL, derives its MIME type and attaches optional DRM;
 * createDataSourceFactory sets up HTTP with a user agent, timeouts, redirect policy and headers,
 * then wraps it with the bandwidth meter.
 */
package media.exo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.compose.ui.platform.j_2;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import app.io2.NetworkUtils;

import com.jwplayer.pub.api.configuration.DrmConfig;
import com.jwplayer.pub.api.media.playlists.MediaSource;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class MediaItemMapper {
    /**
     * Returns null for a null item or one with no source. The whole PlaylistItem is stored as the
     * tag so player callbacks can get it back.
     */
    public static MediaItem toMediaItem(PlaylistItem playlistItem) {
        if (playlistItem == null) {
            return null;
        }
        String videoUrl = playlistItem.d;

        // Only a null playlistItem.d falls back to the first entry of playlistItem.i; later
        // entries are never tried.
        if (videoUrl == null) {
            List media = playlistItem.i;
            // A null list is treated like an empty one, so the method returns null.
            if (media == null) {
                media = new ArrayList();
            }
            if (media.isEmpty()) {
                return null;
            }
            videoUrl = ((MediaSource) media.get(0)).b;
        }

        Uri videoUri = Uri.parse(videoUrl);
        String mimeType = NetworkUtils.getMimeType(videoUri);

        // setTag keeps the source item; setMediaId uses playlistItem.f and the title uses
        // playlistItem.b.
        MediaItem.Builder builder = new MediaItem.Builder()
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(playlistItem.b).build())
                .setMediaId(playlistItem.f)
                .setUri(videoUri)
                .setTag(playlistItem)
                .setMimeType(mimeType);

        DrmConfig drmConfig = playlistItem.q;
        if (drmConfig != null) {
            // Widevine is the only scheme set; the license URI comes from drmConfig.b.
            builder.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                    .setLicenseUri(drmConfig.b)
                    .build());
        }

        return builder.build();
    }

    public static DefaultDataSourceFactory createDataSourceFactory(
            Context context,
            HashMap extraHeaders,
            DefaultBandwidthMeter bandwidthMeter,
            boolean canReroute) {

        String appVersion = "?";
        // If the package lookup fails, the version stays "?".
        try {
            String pkgName = context.getPackageName();
            appVersion = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        String userAgent = j_2.m("ExoPlayerDemo/", appVersion,
                " (Linux;Android ", Build.VERSION.RELEASE,
                ") AndroidXMedia3/1.1.1");

        // Connect and read each time out after 8000 ms; canReroute decides whether redirects may
        // switch between http and https.
        DefaultHttpDataSource.Factory httpDataSourceFactory =
                new DefaultHttpDataSource.Factory()
                        .setUserAgent(userAgent)
                        .setConnectTimeoutMs(8000)
                        .setReadTimeoutMs(8000)
                        .setAllowCrossProtocolRedirects(canReroute);

        // Null headers means no default request properties are set.
        if (extraHeaders != null) {
            httpDataSourceFactory.setDefaultRequestProperties(extraHeaders);
        }

        // The meter goes into DefaultDataSourceFactory, which attaches it to the HTTP source and
        // to non-HTTP sources too.
        return new DefaultDataSourceFactory(context, bandwidthMeter, httpDataSourceFactory);
    }
}
