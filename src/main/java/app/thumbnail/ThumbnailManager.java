/*
 * Supplies the thumbnail bitmap for a playback time. Each playlist item event clears the loaded
 * bitmaps and, for each caption whose kind is 3, records its URL in captionUrl and loads it with a
 * ThumbnailVttParser; the parser replaces cues and starts image loads whose callbacks fill
 * thumbnails. getThumbnail scans cues for one covering the time whose image has already arrived.
 */
package app.thumbnail;

import related.listener.PlaylistListener;

import app.events.PlaylistEvent;

import app.net.BillingView;

import app.task.LoaderHolder;

import app.net.request.ImageRequest;

import app.player.action.PlaylistItemEvent;

import app.ad.listener.EventDispatcher;

import android.content.Context;
import android.graphics.Bitmap;

import com.jwplayer.pub.api.media.captions.Caption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThumbnailManager implements PlaylistListener {

    public ArrayList<ThumbnailCue> cues = new ArrayList<>();
    public final Context context;
    public final HashMap<String, Bitmap> thumbnails = new HashMap<>();
    /**
     * Read by the parser when the VTT text arrives, so relative image paths resolve against the
     * value current at that moment.
     */
    public String captionUrl;

    public ThumbnailManager(Context context, EventDispatcher dispatcher) {
        this.context = context;
        dispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    public final Bitmap getThumbnail(double time) {
        for (ThumbnailCue cue : cues) {
            // Both bounds are inclusive, so a boundary time takes the earlier cue: at 10.0 with
            // cues 0–10 and 10–20 the first one wins.
            if (time >= cue.start && time <= cue.end) {
                String url = cue.url;
                // A cue whose image has not loaded yet is skipped and the scan continues with
                // later cues.
                if (thumbnails.containsKey(url)) {
                    Bitmap bitmap = thumbnails.get(url);
                    CropRect crop = cue.crop;
                    if (crop != null) {
                        int width = crop.width;
                        int height = crop.height;
                        // Cuts the cue's rectangle out of a larger image whenever the cue carries
                        // crop data.
                        bitmap = Bitmap.createBitmap(bitmap, crop.left, crop.top, width, height);
                    }
                    return bitmap;
                }
            }
        }
        return null;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        List<Caption> captions = event.item.getCaptions();
        thumbnails.clear();
        for (Caption caption : captions) {
            int kind = caption.a();
            if (kind == 3) { // THUMBNAILS
                captionUrl = caption.b;
                BillingView loaderHolder = LoaderHolder.getLoader(context);
                String url = captionUrl;
                // One parser type serves as both the success and the error callback of the
                // request.
                loaderHolder.load(new ImageRequest(url, new ThumbnailVttParser(this), new ThumbnailVttParser(this)));
            }
        }
    }
}
