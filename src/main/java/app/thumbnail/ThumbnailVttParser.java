/*
 * Parses thumbnail WebVTT text and starts loading the images it names. onSuccess finds each '-->'
 * timing line, passes the text on either side to com.bumptech.glide.e.a for start and end, takes
 * the next line as an image path, keeps any #xywh= crop rectangle, and resolves the path against
 * the directory of manager.captionUrl. The new cue list replaces manager.cues, and each distinct
 * image URL is then requested once with a ThumbnailLoadCallback.
 */
package app.thumbnail;

import app.net.ErrorCallback;
import app.net.ResultCallback;
import app.net.LoadError;

import app.net.request.ImageRequest;

import app.task.LoaderHolder;

import android.widget.ImageView;

import androidx.compose.ui.platform.j_2;

import java.util.ArrayList;

public final class ThumbnailVttParser implements ErrorCallback, ResultCallback {

    public final ThumbnailManager manager;

    public ThumbnailVttParser(ThumbnailManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object obj) {
        String content = (String) obj;

        ThumbnailManager m = manager;
        String captionUrl = manager.captionUrl;
        ArrayList<ThumbnailCue> cues = new ArrayList<>();

        int index = 0;

        // very primitive WebVTT parser that only attempts to parse these cues, or anything
        // resembling them
        String arrow;
        // Each pass handles one cue; content is cut after that cue's URL text, so the next search
        // finds the following arrow.
        while ((index = content.indexOf(arrow = "-->")) != -1) {
            // The start text runs from the last newline before the arrow, or from the beginning,
            // up to the arrow; the newline is removed by trim.
            int cueStart = content.lastIndexOf('\n', index);
            if (cueStart == -1) {
                cueStart = 0;
            }
            // cueEnd is the newline ending the timing line; the image path is the line after it.
            int cueEnd = content.indexOf('\n', index);

            String startStr = content.substring(cueStart, index);
            String endStr = content.substring(index + arrow.length(), cueEnd);

            startStr = startStr.trim();
            endStr = endStr.trim();

            double start = com.bumptech.glide.e.a(startStr);
            double end = com.bumptech.glide.e.a(endStr);

            // For "00:00.000 --> 00:05.000\nsprite.jpg#xywh=0,0,160,90\n", cueEnd is the first
            // newline and urlEnd the second, giving url "sprite.jpg#xywh=0,0,160,90".
            int urlEnd = content.indexOf('\n', cueEnd + 1);
            if (urlEnd == -1) {
                urlEnd = content.length();
            }

            String url = content.substring(cueEnd, urlEnd);
            url = url.trim();
            int xywhIndex = url.indexOf("#xywh=");
            if (xywhIndex == -1) {
                // The caption URL up to its last slash is the base: "dir/thumbs.vtt" with "a.jpg"
                // gives "dir/a.jpg".
                String fullUrl = captionUrl.substring(0, captionUrl.lastIndexOf('/')) + "/" + url;
                cues.add(new ThumbnailCue(start, end, null, fullUrl));
            } else {
                CropRect rect = new CropRect();
                int cropEnd = url.indexOf('\n', xywhIndex);
                if (cropEnd == -1) {
                    cropEnd = url.length();
                }

                // The text after the six-character marker is split on commas; "0,0,160,90" gives
                // left 0, top 0, width 160, height 90.
                String cropStr = url.substring(xywhIndex + 6, cropEnd);
                String[] parts = cropStr.split(",");
                rect.left = Integer.parseInt(parts[0]);
                rect.top = Integer.parseInt(parts[1]);
                rect.width = Integer.parseInt(parts[2]);
                rect.height = Integer.parseInt(parts[3]);

                // The fragment is dropped so only the file name is resolved.
                String file = url.substring(0, xywhIndex);
                int fileStart = file.lastIndexOf('\n');
                if (fileStart == -1) {
                    fileStart = 0;
                } else {
                    fileStart += 1;
                }

                file = file.substring(fileStart, xywhIndex);
                file = file.trim();

                String baseUrl = captionUrl.substring(0, captionUrl.lastIndexOf('/'));
                String fullUrl = j_2.m(baseUrl, "/", file);
                cues.add(new ThumbnailCue(start, end, rect, fullUrl));
            }

            // continue after the cue's url line
            content = content.substring(content.indexOf(url) + url.length());
        }

        m.cues = cues;

        // Duplicates are removed, so cues sharing one sprite image trigger a single request.
        ArrayList<String> list = new ArrayList<>();
        for (ThumbnailCue cue : m.cues) {
            if (!list.contains(cue.url)) {
                list.add(cue.url);
            }
        }

        for (String url : list) {
            // Each request gets its own success and error callbacks, both bound to the same URL.
            LoaderHolder.getLoader(m.context).load(new ImageRequest(url, new ThumbnailLoadCallback(m, url), ImageView.ScaleType.CENTER, new ThumbnailLoadCallback(m, url)));
        }
    }

    @Override
    public void onError(LoadError error) {
        // Loading errors are ignored.
    }
}
