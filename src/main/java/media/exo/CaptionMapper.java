/*
 * Converts a Caption into a Media3 subtitle configuration, picking the MIME type from the file
 * name and the selection flag from caption.e.
 */
package media.exo;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;

import com.jwplayer.api.b.a.h;
import com.jwplayer.pub.api.media.captions.Caption;

public abstract class CaptionMapper {

  public static MediaItem.SubtitleConfiguration toSubtitleConfiguration(Caption caption) {
      MediaItem.SubtitleConfiguration.Builder result =
        new MediaItem.SubtitleConfiguration.Builder(Uri.parse(caption.b))
          .setId("SIDELOADED" + h.d(caption));

      String mimeType = "";
      String file = caption.b;
      if (file != null && !file.isEmpty()) {
        // Substring tests, checked in this order: "subs.vtt?x=1" gives TEXT_VTT, and a name
        // holding both .vtt and .srt also gives TEXT_VTT. No match, or a null or empty name,
        // leaves mimeType as "".
        if (file.contains(".vtt")) {
          mimeType = MimeTypes.TEXT_VTT;
        } else if (file.contains(".srt") || file.contains(".txt")) {
          mimeType = MimeTypes.APPLICATION_SUBRIP;
        } else if (file.contains(".xml") || file.contains(".dfxp")) {
          mimeType = MimeTypes.APPLICATION_TTML;
        }
      }
      result.setMimeType(mimeType);

      Boolean isDefault = caption.e;
      // A null flag counts as false, which gives SELECTION_FLAG_AUTOSELECT.
      boolean isDefaultTrack = (isDefault != null) ? isDefault : false;

      result.setSelectionFlags(isDefaultTrack ? C.SELECTION_FLAG_DEFAULT : C.SELECTION_FLAG_AUTOSELECT)
        .setLabel(caption.d)
        .setLanguage(null);

    return result.build();
  }
}
