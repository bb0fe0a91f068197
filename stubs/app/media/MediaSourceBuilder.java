// Stand-in for JW Player's MediaSource.Builder, which no registry serves.
package app.media;

import java.util.HashMap;

import org.json.JSONObject;

public class MediaSourceBuilder {
    public String file;
    public String label;
    public boolean isDefault;
    public int type;
    public JSONObject drm;
    public HashMap httpHeaders;
}
