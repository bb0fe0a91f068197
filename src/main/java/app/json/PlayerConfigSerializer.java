/*
 * Converts a player configuration to JSON and back. buildPlayerConfig reads each known key into a
 * ConfigBuilder. It hands playlist arrays to the playlistParser field, the related, UI and logo
 * sections to their own serializers, and advertising to advertisingSerializer. On a JSON or number
 * error it returns null. buildPlayerJson writes the config back under the same key names after a
 * set of fixed host keys. The parseJson and toJson overloads only wrap these two methods.
 */
package app.json;

import ads.config2.AdConfig2;
import app.config.ConfigBuilder;
import app.config.ControlsConfig;
import display.WatermarkConfig;

import com.bumptech.glide.AppUtils;
import com.jwplayer.api.b.a.t_2;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerConfigSerializer {

    /**
     * Gets the playlist, sources and file arrays on read through its a method, and the playlist
     * field on write through its d method. Every write calls it, so it must be set before
     * buildPlayerJson runs.
     */
    public t_2 playlistParser;
    /**
     * Used only when an "advertising" object is present on read, or an advertising config is
     * present on write.
     */
    public AdConfigJsonAdapter advertisingSerializer;

    // Keeps only numeric rates between 0.25 and 4
    public static ArrayList parsePlaybackRates(JSONArray playbackRates) throws JSONException
    {
        ArrayList<Float> rates = new ArrayList<>();
        for (int i = 0; i < playbackRates.length(); i++)
        {
            Object rateObject = playbackRates.get(i);
            // Both bounds are inclusive, and only Double or Integer entries count. So [0.5, 1,
            // "2", 8] yields [0.5, 1.0]: the string is skipped by type and 8 by range. Order and
            // duplicates are kept, and an empty array gives an empty list.
            if ((rateObject instanceof Double || rateObject instanceof Integer) && (float) playbackRates.getDouble(i) <= 4F && (float) playbackRates.getDouble(i) >= 0.25)
            {
                rates.add((float) playbackRates.getDouble(i));
            }
        }
        return rates;
    }

    /**
     * Every key is optional, and a missing key leaves the builder's value as it was. A present key
     * of the wrong type, such as "mute": "yes" read with getBoolean, throws JSONException. The
     * catch at the end turns that into null, so one bad value discards the whole config.
     */
    public final PlayerConfig buildPlayerConfig(final JSONObject serializedPlayer)
    {
        try
        {
            int i;
            String mediaId = null;

            ArrayList<Float> playbackRateList = null;

            ConfigBuilder playerConfigBuilder = new ConfigBuilder();
            if (serializedPlayer.has("pid"))
            {
                playerConfigBuilder.pid = serializedPlayer.getString("pid");
            }
            if (serializedPlayer.has("mute"))
            {
                playerConfigBuilder.mute = serializedPlayer.getBoolean("mute");
            }
            if (serializedPlayer.has("useTextureView"))
            {
                // optBoolean falls back to false for a value that isn't a boolean, where the
                // getBoolean reads around it would throw.
                playerConfigBuilder.useTextureView = serializedPlayer.optBoolean("useTextureView", false);
            }
            if (serializedPlayer.has("autostart"))
            {
                playerConfigBuilder.autostart = serializedPlayer.getBoolean("autostart");
            }
            if (serializedPlayer.has("nextupoffset"))
            {
                String nextUpOffset = serializedPlayer.getString("nextupoffset");
                // "50%" sets the percentage to 50 and ignores anything after the sign. A
                // non-number before it, as in "%", throws NumberFormatException, which makes
                // the result null.
                if (nextUpOffset.contains("%"))
                {
                    playerConfigBuilder.nextUpOffsetPercentage = Integer.parseInt(nextUpOffset.substring(0, nextUpOffset.indexOf("%")));
                }
                else
                {
                    // Without a percent sign, the same key is read again as an int for the
                    // absolute offset. A value that can't be read as a number throws, and the
                    // result is null.
                    playerConfigBuilder.nextUpOffset = serializedPlayer.getInt("nextupoffset");
                }
            }
            if (serializedPlayer.has("repeat"))
            {
                playerConfigBuilder.repeat = serializedPlayer.getBoolean("repeat");
            }
            if (serializedPlayer.has("allowCrossProtocolRedirectsSupport"))
            {
                playerConfigBuilder.allowCrossProtocolRedirectsSupport = serializedPlayer.getBoolean("allowCrossProtocolRedirectsSupport");
            }

            if (serializedPlayer.has("displaytitle"))
            {
                playerConfigBuilder.displayTitle = serializedPlayer.getBoolean("displaytitle");
            }
            if (serializedPlayer.has("displaydescription"))
            {
                playerConfigBuilder.displayDescription = serializedPlayer.getBoolean("displaydescription");
            }
            if (serializedPlayer.has("stretching"))
            {
                playerConfigBuilder.stretching = serializedPlayer.optString("stretching", null);
            }
            if (serializedPlayer.has("thumbnailPreview"))
            {
                // 103 is used only when the key exists but doesn't hold an int. A missing key
                // leaves the builder's value alone.
                playerConfigBuilder.thumbnailPreview = serializedPlayer.optInt("thumbnailPreview", 103);
            }
            if (serializedPlayer.has("preload"))
            {
                // Only the exact text "none" turns preload off. "auto", any other text, and a
                // non-string value all give true.
                playerConfigBuilder.preload = !serializedPlayer.optString("preload", "auto").equals("none");
            }
            // This is assigned every time, so a missing "image" sets the builder's image to null.
            playerConfigBuilder.image = serializedPlayer.optString("image", null);

            t_2 parser = this.playlistParser;
            ArrayList<PlaylistItem> playlist = null;
            if (serializedPlayer.has("playlist"))
            {
                // A string is kept as a playlist URL. Any other value must be an array, or
                // getJSONArray throws and the result is null.
                if (!(serializedPlayer.get("playlist") instanceof String))
                {
                    playlist = parser.a(serializedPlayer.getJSONArray("playlist"));
                    if (playlist.size() > 0)
                    {
                        // The last item's f value becomes mediaId, which goes on to the related
                        // parser below. An empty array leaves mediaId null.
                        mediaId = playlist.get(playlist.size() - 1).f;
                    }
                    playerConfigBuilder.playlist = playlist;
                }
                else
                {
                    playerConfigBuilder.playlistUrl = serializedPlayer.getString("playlist");
                }
            }
            // The sources and file shortcuts apply only when there is no "playlist" key. Each one
            // wraps top-level values into a one-item array for the playlist parser. If both keys
            // are present, the file item is assigned second and replaces the sources item.
            if (serializedPlayer.has("sources") && !serializedPlayer.has("playlist"))
            {
                JSONObject legacyPlaylist = new JSONObject();
                legacyPlaylist.put("sources", serializedPlayer.getJSONArray("sources"));
                // A missing image, title or description gives null here, and JSONObject.put drops
                // a key whose value is null. So the wrapped item carries only the keys that were
                // given.
                legacyPlaylist.put("image", serializedPlayer.optString("image", null));
                legacyPlaylist.put("title", serializedPlayer.optString("title", null));
                legacyPlaylist.put("description", serializedPlayer.optString("description", null));
                JSONArray array = new JSONArray();
                array.put(legacyPlaylist);
                playerConfigBuilder.playlist = parser.a(array);
            }
            if (serializedPlayer.has("file") && !serializedPlayer.has("playlist"))
            {
                JSONObject fileItemJson = new JSONObject();
                fileItemJson.put("file", serializedPlayer.getString("file"));
                fileItemJson.put("image", serializedPlayer.optString("image", null));
                fileItemJson.put("title", serializedPlayer.optString("title", null));
                fileItemJson.put("description", serializedPlayer.optString("description", null));
                JSONArray fileItemJsonArray = new JSONArray();
                fileItemJsonArray.put(fileItemJson);
                playerConfigBuilder.playlist = parser.a(fileItemJsonArray);
            }
            if (serializedPlayer.has("playlistIndex"))
            {
                playerConfigBuilder.playlistIndex = serializedPlayer.getInt("playlistIndex");
            }

            // mediaId is non-null only after an inline playlist array. Only in that case can the
            // related "file" have its placeholder replaced.
            if (serializedPlayer.has("related"))
            {
                playerConfigBuilder.relatedConfig = RelatedConfigSerializer.parseRelatedConfig(mediaId, serializedPlayer.getJSONObject("related"));
            }

            if (serializedPlayer.has("uiConfig"))
            {
                playerConfigBuilder.uiConfig = UiConfigSerializer.parseUiConfig(serializedPlayer.getJSONObject("uiConfig"));
            }

            if (serializedPlayer.has("logoView"))
            {
                playerConfigBuilder.logoView = AppUtils.INSTANCE.fromJson(serializedPlayer.getJSONObject("logoView"));
            }

            // optJSONObject returns null for a missing value or one that isn't an object. So a
            // non-object "advertising" value is ignored rather than making the read fail.
            JSONObject advertisingObject = serializedPlayer.optJSONObject("advertising");
            if (advertisingObject != null)
            {
                playerConfigBuilder.advertisingConfig = this.advertisingSerializer.fromJsonObject(advertisingObject);
            }

            if (serializedPlayer.has("playbackRates"))
            {
                playbackRateList = parsePlaybackRates(serializedPlayer.getJSONArray("playbackRates"));
            }

            // A "playbackRateControls" value of false suppresses every rate, even those from
            // "playbackRates". An array there replaces the "playbackRates" list:
            // {"playbackRates":[0.5,1],"playbackRateControls":[2]} gives [2.0].
            boolean enableRateControls = true;
            if (serializedPlayer.has("playbackRateControls"))
            {
                if (serializedPlayer.get("playbackRateControls") instanceof Boolean)
                {
                    enableRateControls = serializedPlayer.getBoolean("playbackRateControls");
                }
                else
                {
                    playbackRateList = parsePlaybackRates(serializedPlayer.getJSONArray("playbackRateControls"));
                }
            }


            // With neither key present, no rates are set on the builder. A filtered list that
            // comes out empty still sets an empty array.
            if (playbackRateList != null && enableRateControls)
            {
                double[] playbackRates = new double[playbackRateList.size()];
                for (i = 0; i < playbackRateList.size(); i++)
                {
                    // Each float entry widens to double, so a JSON 1.1 that passed through float
                    // ends up here as 1.100000023841858.
                    playbackRates[i] = playbackRateList.get(i);
                }
                playerConfigBuilder.playbackRates = playbackRates;
            }

            return playerConfigBuilder.build();
        }
        catch (JSONException | NumberFormatException e)
        {
            // Every JSON or number error in this method ends here, so callers must handle a null
            // config.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fixed host keys are written first, then each config field under the key buildPlayerConfig
     * reads. putOpt skips null values, so unset fields leave their keys out.
     */
    public final JSONObject buildPlayerJson(final PlayerConfig playerConfig)
    {
        JSONObject playerJsonObject = new JSONObject();
        try
        {
            playerJsonObject.put("mobileSdk", true);

            playerJsonObject.put("backgroundLoading", true);
            playerJsonObject.put("base", ".");
            playerJsonObject.put("sdkplatform", "1");

            playerJsonObject.put("height", "100%");
            playerJsonObject.put("width", "100%");
            playerJsonObject.put("cookies", false);

            playerJsonObject.putOpt("pid", playerConfig.o);

            playerJsonObject.putOpt("mute", playerConfig.b);
            playerJsonObject.putOpt("autostart", playerConfig.c);
            // When e is non-null, it is written as text with a trailing percent sign, so 50
            // becomes "50%". That is the form the percent branch of buildPlayerConfig reads back.
            // Otherwise d is written as it is.
            playerJsonObject.putOpt("nextupoffset",
                    playerConfig.e == null ? playerConfig.d : String.valueOf(playerConfig.e) + "%");
            playerJsonObject.putOpt("repeat", playerConfig.f);

            playerJsonObject.putOpt("displaytitle", playerConfig.g);
            playerJsonObject.putOpt("displaydescription", playerConfig.h);
            playerJsonObject.putOpt("stretching", playerConfig.j);
            playerJsonObject.putOpt("thumbnailPreview", playerConfig.i);

            // Null and true both write "auto" and false writes "none", matching how
            // buildPlayerConfig reads the key.
            playerJsonObject.put("preload", playerConfig.k == null ? "auto" : (playerConfig.k ? "auto" : "none"));
            // The parser's output for l is written first. A non-null m then overwrites the same
            // key, so m wins when both are set.
            playerJsonObject.putOpt("playlist", this.playlistParser.d(playerConfig.l));
            if (playerConfig.m != null)
            {
                playerJsonObject.putOpt("playlist", playerConfig.m);
            }
            playerJsonObject.putOpt("playlistIndex", playerConfig.n);
            playerJsonObject.put("useTextureView", playerConfig.v);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // A failure in this first block returns what was written so far and skips every later
            // section.
            return playerJsonObject;
        }

        // This second block writes the nested sections. An error in it keeps whatever keys were
        // added before it.
        double[] playbackRates = playerConfig.t;
        try
        {
            if (playbackRates != null)
            {
                JSONArray playbackRatesJson = new JSONArray();
                for (double playbackRate : playbackRates)
                {
                    playbackRatesJson.put(playbackRate);
                }
                playerJsonObject.putOpt("playbackRates", playbackRatesJson);
            }

            RelatedConfig relatedConfig = playerConfig.p;
            if (relatedConfig != null)
            {
                JSONObject relatedJson = RelatedConfigSerializer.buildRelatedJson(relatedConfig);
                // Empty related and UI objects are left out, so no empty section is written.
                if (relatedJson.length() > 0)
                {
                    playerJsonObject.putOpt("related", relatedJson);
                }
            }

            ControlsConfig controlsConfig = playerConfig.r;
            if (controlsConfig != null)
            {
                JSONObject uiConfigJson = UiConfigSerializer.buildUiConfigJson(controlsConfig);
                if (uiConfigJson.length() > 0)
                {
                    playerJsonObject.putOpt("uiConfig", uiConfigJson);
                }
            }

            WatermarkConfig logoViewConfig = playerConfig.s;
            if (logoViewConfig != null)
            {
                playerJsonObject.putOpt("logoView", AppUtils.INSTANCE.toJson(logoViewConfig));
            }

            AdConfig2 advertisingConfig = playerConfig.q;
            // putOpt drops the "advertising" key when no advertising config is set.
            playerJsonObject.putOpt("advertising", advertisingConfig != null ? this.advertisingSerializer.toJsonObject(advertisingConfig) : null);
            playerJsonObject.putOpt("allowCrossProtocolRedirectsSupport", playerConfig.u);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return playerJsonObject;
    }

    /**
     * Malformed text is caught here and gives null, the same result buildPlayerConfig returns for
     * its own errors.
     */
    public Object parseJson(String playerConfigJson)
    {
        PlayerConfig playerConfig = null;
        try
        {
            playerConfig = buildPlayerConfig(new JSONObject(playerConfigJson));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return playerConfig;
    }

    public Object parseJson(JSONObject jsonObject)
    {
        return buildPlayerConfig(jsonObject);
    }

    /**
     * The argument must be a PlayerConfig; any other type throws ClassCastException.
     */
    public JSONObject toJson(Object object)
    {
        return buildPlayerJson((PlayerConfig) object);
    }
}
