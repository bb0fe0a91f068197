// Stand-in for JW Player's PlaylistItem.Builder, which no registry serves: the named fields that
// callers set before building a PlaylistItem.
package playlist;

import com.jwplayer.pub.api.configuration.DrmConfig;
import com.jwplayer.pub.api.media.ads.dai.ImaDaiSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PlaylistItemBuilder {
    public String title;
    public String description;
    public String file;
    public String image;
    public String mediaId;
    public String feedId;
    public String recommendations;
    public List sources;
    public ArrayList tracks;
    public ArrayList adSchedule;
    public String adScheduleString;
    public double startTime;
    public int duration;
    public HashMap httpHeaders;
    public ImaDaiSettings imaDaiSettings;
    public DrmConfig drmConfig;
    public JSONObject userInfo;
    public List externalMetadata;
}
