/*
 * Rebuilds objects from a Parcel for whichever type the integer code given at construction
 * selects, with createFromParcel and newArray switching on that same code. Most codes read one
 * JSON string and parse it either through an adapter or key by key, printing any JSONException and
 * returning null or a default-built instance instead. DRM config and request info are read as raw
 * values in a fixed order, and the media support-library types are handed to their own CREATORs.
 * Codes with no case of their own, 17 included, are read as a playlist item and rebuilt through a
 * builder.
 */
package app.session;

import app.json.AdConfigJsonAdapter;
import app.json.AdRuleJsonAdapter;
import app.json.AdScheduleJsonAdapter;
import app.json.ImaDaiSettingsJsonAdapter;
import app.json.MediaSourceJsonAdapter;
import app.json.PlayerConfigSerializer;
import app.json.RelatedConfigSerializer;
import app.json.io.XmlElementReader;

import com.jwplayer.pub.api.media.captions.AdError2;

import android.media.MediaDescription;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import com.bumptech.glide.g_2;
import com.huawei.gamebox.plugin.gameservice.service.RequestInfo;
import com.jwplayer.api.b.a.t_2;
import com.jwplayer.pub.api.configuration.DrmConfig;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.configuration.ads.AdRules;
import com.jwplayer.pub.api.configuration.ads.VastAdvertisingConfig;
import com.jwplayer.pub.api.configuration.ads.VmapAdvertisingConfig;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;
import com.jwplayer.pub.api.media.ads.AdBreak;
import com.jwplayer.pub.api.media.ads.dai.ImaDaiSettings;
import com.jwplayer.pub.api.media.audio.AudioTrack;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.drm.MediaDrmCallback;
import com.jwplayer.pub.api.media.meta.Metadata;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;
import com.jwplayer.pub.api.media.playlists.MediaSource;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import app.config.ConfigBuilder;
import app.media.QualityLevelBuilder;
import ads.AdBreakBuilder;
import meta.MetadataBuilder;
import app.media.MediaSourceBuilder;
import playlist.PlaylistItemBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves one code for its whole life, so its two methods always take the branch for
 * the same code.
 */
public final class SessionParcelCreator implements Parcelable.Creator {

    /**
     * Values 0 to 28 except 17 have their own branch; any other value, 17, negatives and values
     * above 28 included, takes the default playlist-item branch in both methods.
     */
    public final int type;

    public SessionParcelCreator(int i) {
        this.type = i;
    }

    /**
     * Reads values in exactly the order the writer for this code wrote them, since Parcel reads
     * are sequential and one skipped or extra read shifts everything after it. Only JSONException
     * is caught; a failed cast or the ClassCastException in the default branch reaches the caller.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Used only by case 5, where it stays null if the config JSON fails to parse.
        PlayerConfig playerConfig = null;
        // Shared slot that several cases return directly, so a failed parse or an absent string
        // leaves their answer null.
        Object result = null;
        switch (type) {
            case 0: {
                // Cases 0, 1, 3, 8 and 9 follow one pattern: a default adapter parses the single
                // JSON string and the result is cast to the type for the code, so a JSONException
                // returns null and a parsed object of another type throws ClassCastException.
                final AdConfigJsonAdapter adapter = XmlElementReader.createDefault();
                final String adConfigString = parcel.readString();
                try {
                    result = (com.jwplayer.api.a.a.a.b_2) adapter.fromJson(adConfigString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }
            case 1: {
                final AdConfigJsonAdapter adapter = XmlElementReader.createDefault();
                final String adConfigString = parcel.readString();
                try {
                    // Same path as case 0, but the parsed config is cast to c.
                    result = (com.jwplayer.api.a.a.a.c) adapter.fromJson(adConfigString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }
            case 2: {
                final String sessionString = parcel.readString();
                try {
                    // Every key is optional: missing strings become null, a missing maxRedirects
                    // becomes 0 and missing flags become false, so {"sessionId":"s1"} yields a d_2
                    // built from "s1", null strings, 0 and false flags.
                    final JSONObject json = new JSONObject(sessionString);
                    final String sessionId = json.optString("sessionId", null);
                    final String ppid = json.optString("ppid", null);
                    final int maxRedirects = json.optInt("maxRedirects", 0);
                    final String language = json.optString("language", null);
                    final boolean doesRestrictToCustomPlayer = json.optBoolean("doesRestrictToCustomPlayer", false);
                    final String playerType = json.optString("playerType", null);
                    final String playerVersion = json.optString("playerVersion", null);
                    final boolean autoPlayAdBreaks = json.optBoolean("autoPlayAdBreaks", false);
                    final boolean isDebugMode = json.optBoolean("isDebugMode", false);
                    // Arguments are positional and several neighbours share a type, such as the
                    // two booleans after playerVersion, so a reordering here would still compile
                    // while swapping values.
                    result = new com.jwplayer.api.a.a.a.d_2(
                            sessionId,
                            ppid,
                            maxRedirects,
                            language,
                            doesRestrictToCustomPlayer,
                            playerType,
                            playerVersion,
                            autoPlayAdBreaks,
                            isDebugMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Null here means the session JSON could not be parsed.
                return result;
            }
            case 3: {
                final AdConfigJsonAdapter adapter = XmlElementReader.createDefault();
                final String adConfigString = parcel.readString();
                try {
                    // Same adapter path as case 0, cast to e.
                    result = (com.jwplayer.api.a.a.a.e) adapter.fromJson(adConfigString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }
            case 4: {
                // The count is read first because it sizes the array, and readByteArray only
                // accepts an array whose length equals the one written to the parcel; so the
                // layout is count, bytes, then the string.
                final byte[] keyBytes = new byte[parcel.readInt()];
                parcel.readByteArray(keyBytes);
                final String token = parcel.readString();
                final DrmConfig drmConfig = new DrmConfig();
                drmConfig.b = token;
                drmConfig.c = keyBytes;
                return drmConfig;
            }
            case 5: {
                // Case 5 reads two values: the config JSON string, then a typed list of playlist
                // items.
                final PlayerConfigSerializer serializer = com.bumptech.glide.f_2.q();
                String playerConfigString = parcel.readString();
                // The list is read before parsing, so the parcel moves past it whatever the JSON
                // outcome.
                final ArrayList playlist = parcel.createTypedArrayList(PlaylistItem.CREATOR);
                try {
                    playerConfig = serializer.buildPlayerConfig(new JSONObject(playerConfigString));
                    result = playerConfig;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The parsed config, still null if parsing failed, seeds a builder whose playlist
                // is replaced by the parcelled list, and the built object is returned rather than
                // the raw parse result.
                final ConfigBuilder builder = new ConfigBuilder(playerConfig);
                builder.playlist = playlist;
                return builder.build();
            }
            case 6: {
                String relatedConfigString = parcel.readString();
                RelatedConfig.Builder relatedConfigBuilder = new RelatedConfig.Builder();
                // Default config from an empty builder, returned if parsing throws JSONException.
                RelatedConfig relatedConfig = new RelatedConfig(relatedConfigBuilder);
                try {
                    relatedConfig = RelatedConfigSerializer.parseRelatedConfig(null, new JSONObject(relatedConfigString));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return relatedConfig;
            }
            case 7: {
                // Unlike cases 6, 22, 25, 26 and 28, a null string is checked here before any
                // JSONObject is made.
                String adRulesString = parcel.readString();
                AdRules.Builder adRulesBuilder = new AdRules.Builder();
                Object adRules = new AdRules(adRulesBuilder);
                if (adRulesString != null) {
                    try {
                        result = AdRuleJsonAdapter.adRulesFromJson(new JSONObject(adRulesString));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return adRules;
                    }
                }
                // a null string yields null, a malformed one the default rules
                adRules = result;
                return adRules;
            }
            case 8: {
                final AdConfigJsonAdapter adapter = XmlElementReader.createDefault();
                final String adConfigString = parcel.readString();
                try {
                    result = (VastAdvertisingConfig) adapter.fromJson(adConfigString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }
            case 9: {
                final AdConfigJsonAdapter adapter = XmlElementReader.createDefault();
                final String adConfigString = parcel.readString();
                try {
                    result = (VmapAdvertisingConfig) adapter.fromJson(adConfigString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }
            case 10: {
                String qualityLevelString = parcel.readString();
                // Fallback level from an empty builder, returned only for malformed JSON; a null
                // string skips parsing and returns the still-null result.
                QualityLevelBuilder defaultBuilder = new QualityLevelBuilder();
                Object qualityLevel = new QualityLevel(defaultBuilder);
                if (qualityLevelString != null) {
                    try {
                        final JSONObject json = new JSONObject(qualityLevelString);
                        final String label = json.optString("label");
                        // Each missing number becomes -1, so {"bitrate":800000,"label":"HD"} gives
                        // bitrate 800000 and width, height, index and playlistPosition all -1.
                        final int bitrate = json.optInt("bitrate", -1);
                        final int width = json.optInt("width", -1);
                        final int height = json.optInt("height", -1);
                        final int index = json.optInt("index", -1);
                        final int playlistPosition = json.optInt("playlistPosition", -1);
                        final QualityLevelBuilder builder = new QualityLevelBuilder();
                        builder.bitrate = bitrate;
                        builder.height = height;
                        builder.width = width;
                        // The JSON key index is stored as the builder's trackIndex.
                        builder.trackIndex = index;
                        builder.playlistPosition = playlistPosition;
                        builder.label = label;
                        result = new QualityLevel(builder);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return qualityLevel;
                    }
                }
                qualityLevel = result;
                return qualityLevel;
            }
            case 11: {
                String adBreakString = parcel.readString();
                // Null and malformed strings are handled as in case 7, with an ad break from an
                // empty builder as the fallback.
                AdBreakBuilder adBreakBuilder = new AdBreakBuilder();
                Object adBreak = new AdBreak(adBreakBuilder);
                if (adBreakString != null) {
                    try {
                        result = AdScheduleJsonAdapter.scheduleItemFromJson(new JSONObject(adBreakString));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return adBreak;
                    }
                }
                adBreak = result;
                return adBreak;
            }
            case 12:
                // The support classes below read their own layout through their own creators.
                return MediaBrowserCompat.MediaItem.CREATOR.createFromParcel(parcel);
            case 13:
                // The parcel holds a framework MediaDescription, read with the platform creator
                // and then converted to its support-library form.
                return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel));
            case 14:
                return MediaMetadataCompat.CREATOR.createFromParcel(parcel);
            case 15:
                return RatingCompat.CREATOR.createFromParcel(parcel);
            case 16:
                return MediaSessionCompat.QueueItem.CREATOR.createFromParcel(parcel);
            case 18:
                return MediaSessionCompat.Token.CREATOR.createFromParcel(parcel);
            case 19:
                return ParcelableVolumeInfo.CREATOR.createFromParcel(parcel);
            case 20:
                return PlaybackStateCompat.CREATOR.createFromParcel(parcel);
            case 21:
                // A remote binder is wrapped; an in-process one is used as it is.
                return android.support.v4.os.ResultReceiver.CREATOR.createFromParcel(parcel);
            case 22: {
                String daiSettingsString = parcel.readString();
                // Fallback with all three arguments null, returned when parsing throws
                // JSONException.
                ImaDaiSettings daiSettings = new ImaDaiSettings(null, null, null);
                try {
                    daiSettings = ImaDaiSettingsJsonAdapter.imaDaiSettingsFromJson(new JSONObject(daiSettingsString));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return daiSettings;
            }
            case 23: {
                // Ten strings then two ints are read straight into the fields from b to m, so this
                // order is the whole parcel layout for this code and must match the writer
                // exactly.
                final RequestInfo requestInfo = new RequestInfo();
                requestInfo.b = parcel.readString();
                requestInfo.c_3 = parcel.readString();
                requestInfo.d = parcel.readString();
                requestInfo.e = parcel.readString();
                requestInfo.f = parcel.readString();
                requestInfo.g = parcel.readString();
                requestInfo.h = parcel.readString();
                requestInfo.i = parcel.readString();
                requestInfo.j = parcel.readString();
                requestInfo.k = parcel.readString();
                requestInfo.l = parcel.readInt();
                requestInfo.m = parcel.readInt();
                return requestInfo;
            }
            case 24: {
                String audioTrackString = parcel.readString();
                // Fallback track with null strings and false flags, returned only for malformed
                // JSON; a null string returns the still-null result.
                Object audioTrack = new AudioTrack(null, null, false, false, null);
                if (audioTrackString != null) {
                    try {
                        final JSONObject json = new JSONObject(audioTrackString);
                        final String name = json.optString("name");
                        final String language = json.optString("language");
                        // Keys here are all lowercase (groupid, defaulttrack, autoselect), and
                        // both flags default to false when absent.
                        final String groupId = json.optString("groupid");
                        final boolean defaultTrack = json.optBoolean("defaulttrack", false);
                        final boolean autoSelect = json.optBoolean("autoselect", false);
                        // The constructor takes groupId last, after the two flags, though it was
                        // read third.
                        result = new AudioTrack(name, language, defaultTrack, autoSelect, groupId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return audioTrack;
                    }
                }
                audioTrack = result;
                return audioTrack;
            }
            case 25: {
                final String captionString = parcel.readString();
                final AdError2 captionBuilder = new AdError2();
                // Fallback caption from a default AdError2 builder, kept only if parsing throws.
                Caption caption = new Caption(captionBuilder);
                try {
                    // The result of h.c replaces the fallback only when no JSONException is
                    // thrown.
                    caption = com.jwplayer.api.b.a.h.c(new JSONObject(captionString));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return caption;
            }
            case 26: {
                final String metadataString = parcel.readString();
                final MetadataBuilder metadataBuilder = new MetadataBuilder();
                // Fallback metadata from an empty builder, kept only if parsing throws.
                Metadata metadata = new Metadata(metadataBuilder);
                try {
                    metadata = com.bumptech.glide.e.r(new JSONObject(metadataString));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return metadata;
            }
            case 27: {
                final String externalMetadataString = parcel.readString();
                // Fallback with id 0 and start and end times of 0.0, returned only for malformed
                // JSON.
                Object externalMetadata = new ExternalMetadata(0, 0.0, 0.0);
                if (externalMetadataString != null) {
                    try {
                        final JSONObject json = new JSONObject(externalMetadataString);
                        // id and startTime are required: getInt and getDouble throw JSONException
                        // when either is absent or not numeric, which returns the fallback.
                        // endTime is optional and optDouble yields NaN when it is missing, so
                        // {"id":3,"startTime":1.5} gives end time NaN.
                        final int id = json.getInt("id");
                        final double startTime = json.getDouble("startTime");
                        final double endTime = json.optDouble("endTime");
                        result = new ExternalMetadata(id, startTime, endTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return externalMetadata;
                    }
                }
                externalMetadata = result;
                return externalMetadata;
            }
            case 28: {
                final String mediaSourceString = parcel.readString();
                final MediaSourceBuilder mediaSourceBuilder = new MediaSourceBuilder();
                // Fallback source from an empty builder, kept only if parsing throws.
                MediaSource mediaSource = new MediaSource(mediaSourceBuilder);
                try {
                    mediaSource = MediaSourceJsonAdapter.mediaSourceFromJson(new JSONObject(mediaSourceString));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return mediaSource;
            }
            default: {
                // The layout for this branch is a JSON string followed by one Parcelable slot, and
                // both are read before the JSON is parsed.
                final t_2 parser = g_2.m();
                final String playlistItemString = parcel.readString();
                // a parcelled DRM callback is rejected
                if (parcel.readParcelable(MediaDrmCallback.class.getClassLoader()) != null) {
                    // Throwing here ends the read before any parsing, and the JSON handler below
                    // does not catch it.
                    throw new ClassCastException();
                }
                PlaylistItem item;
                try {
                    item = parser.b(new JSONObject(playlistItemString));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error returns result, which is still null on this path.
                    return result;
                }
                // copy the parsed item into a fresh builder
                final PlaylistItemBuilder builder = new PlaylistItemBuilder();
                builder.title = item.b;
                builder.description = item.c;
                builder.file = item.d;
                builder.image = item.e;
                builder.mediaId = item.f;
                builder.feedId = item.g;
                builder.recommendations = item.h;
                builder.sources = item.i;
                builder.tracks = item.j;
                builder.adSchedule = item.k;
                builder.adScheduleString = item.l;
                builder.httpHeaders = item.o;
                builder.imaDaiSettings = item.p;
                builder.externalMetadata = item.s;
                // Fields m and n of the parsed item feed startTime and duration, and o, p, s, q
                // and r feed the other builder fields, so the letters do not run in builder order.
                builder.startTime = item.m;
                builder.duration = item.n;
                builder.drmConfig = item.q;
                builder.userInfo = item.r;
                // The returned item is a new one built from the copied fields, not the parsed
                // instance.
                result = new PlaylistItem(builder);
                return result;
            }
        }
    }

    /**
     * Allocates an empty array typed for this instance's code, using the same codes as
     * createFromParcel; 17 and unknown codes again give PlaylistItem arrays.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new com.jwplayer.api.a.a.a.b_2[size];
            case 1:
                return new com.jwplayer.api.a.a.a.c[size];
            case 2:
                return new com.jwplayer.api.a.a.a.d_2[size];
            case 3:
                return new com.jwplayer.api.a.a.a.e[size];
            case 4:
                return new DrmConfig[size];
            case 5:
                return new PlayerConfig[size];
            case 6:
                return new RelatedConfig[size];
            case 7:
                return new AdRules[size];
            case 8:
                return new VastAdvertisingConfig[size];
            case 9:
                return new VmapAdvertisingConfig[size];
            case 10:
                return new QualityLevel[size];
            case 11:
                return new AdBreak[size];
            case 12:
                return new MediaBrowserCompat.MediaItem[size];
            case 13:
                return new MediaDescriptionCompat[size];
            case 14:
                return new MediaMetadataCompat[size];
            case 15:
                return new RatingCompat[size];
            case 16:
                return new MediaSessionCompat.QueueItem[size];
            case 18:
                return new MediaSessionCompat.Token[size];
            case 19:
                return new ParcelableVolumeInfo[size];
            case 20:
                return new PlaybackStateCompat[size];
            case 21:
                return new android.support.v4.os.ResultReceiver[size];
            case 22:
                return new ImaDaiSettings[size];
            case 23:
                return new RequestInfo[size];
            case 24:
                return new AudioTrack[size];
            case 25:
                return new Caption[size];
            case 26:
                return new Metadata[size];
            case 27:
                return new ExternalMetadata[size];
            case 28:
                return new MediaSource[size];
            default:
                return new PlaylistItem[size];
        }
    }
}
