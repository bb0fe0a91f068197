/*
 * Builds the player configuration for one media item as a coroutine body. invokeSuspend takes the
 * title, description, image, thumbnail track and first source file from the first playlist entry
 * of the media response and turns them into a single playlist item. It fills the media id into the
 * config template, parses it, and falls back to a default config with a non-fatal error report
 * when parsing fails. It then enables cross-protocol redirects, drops advertising for ad-free
 * users and sets the playlist. create copies the captured inputs into a fresh instance, and invoke
 * runs that instance at once.
 */
package app.videogallery;

import Uc.C0_2;

import app.ads2.BillingHolder;
import app.config.ConfigBuilder;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.felis.videogallery.jw.domain.ConfigResponse;
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse;
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData;
import com.ixtenix.felis.videogallery.jw.domain.SourcesData;
import com.ixtenix.felis.videogallery.jw.domain.TracksData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerConfigBuilder extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The media response whose first playlist entry supplies every item field.
     */
    public final MediaResponse variables;
    /**
     * Media id that replaces MEDIAID in the config template.
     */
    public final String value;
    /**
     * Supplies the player config template through getPlayerConfig.
     */
    public final ConfigResponse format;
    /**
     * Only its playerAds billing state is read, to decide whether ads stay in the config.
     */
    public final PlaylistRepository repository;
    /**
     * Set by create to the scope the body runs in; invokeSuspend does not read it.
     */
    public Object coroutineScope;

    public PlayerConfigBuilder(MediaResponse mediaResponse, ConfigResponse configResponse, String string, PlaylistRepository playlistRepository, Continuation continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, continuation);
        this.variables = mediaResponse;
        this.format = configResponse;
        this.value = string;
        this.repository = playlistRepository;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each call builds a new instance through create and runs it with Unit, so captured inputs
        // are never shared between runs.
        return ((PlayerConfigBuilder) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the incoming result is a failure; the body has no suspension points, so it
        // finishes in this one call.
        ResultKt.throwOnFailure(object);
        MediaResponse mediaResponse = this.variables;
        String title = mediaResponse.getTitle();
        // A missing title or description becomes an empty string, while image, thumbnails and file
        // stay null when absent.
        String description = "";
        if (title == null) {
            title = "";
        }
        String descriptionValue = mediaResponse.getDescription();
        if (descriptionValue != null) {
            description = descriptionValue;
        }
        // The first entry is read with firstOrNull, so an empty playlist gives null
        // fields.
        List playlist = mediaResponse.getPlaylist();
        PlaylistData firstData;
        String image;
        // Only the first playlist entry is read; an empty or null playlist leaves image null.
        if (playlist != null && (firstData = (PlaylistData) CollectionsKt.firstOrNull(playlist)) != null) {
            image = firstData.getImage();
        } else {
            image = null;
        }
        String thumbnails = null;
        if (playlist != null) {
            PlaylistData trackData = (PlaylistData) CollectionsKt.firstOrNull(playlist);
            if (trackData != null) {
                List tracks = trackData.getTracks();
                if (tracks != null) {
                    TracksData thumbnailTrack = null;
                    // Picks the first track whose kind is THUMBNAILS, ignoring case; for kinds
                    // [captions, thumbnails, Thumbnails] the second one wins. With no match,
                    // thumbnails stays null.
                    for (Object track : (Iterable) tracks) {
                        String kind = ((TracksData) track).getKind();
                        if (kind != null && kind.equalsIgnoreCase("THUMBNAILS")) {
                            thumbnailTrack = (TracksData) track;
                            break;
                        }
                    }
                    if (thumbnailTrack != null) {
                        thumbnails = thumbnailTrack.getFile();
                    }
                }
            }
        }
        PlaylistData sourceData;
        List sources;
        SourcesData source;
        String file;
        // Only the first source of the first entry is used, and any further sources are ignored; a
        // missing level leaves file null.
        if (playlist != null && (sourceData = (PlaylistData) CollectionsKt.firstOrNull(playlist)) != null && (sources = sourceData.getSources()) != null
                && (source = (SourcesData) CollectionsKt.firstOrNull(sources)) != null) {
            file = source.getFile();
        } else {
            file = null;
        }
        // The false argument makes the match case-sensitive. Every MEDIAID is replaced, so a
        // template ending in /MEDIAID.json with id abc ends in /abc.json.
        String configJson = StringsKt.replace(this.format.getPlayerConfig(), "MEDIAID", this.value, false);
        ArrayList captions = new ArrayList<>();
        // A caption is added only when a thumbnail track with a file was found.
        if (thumbnails != null) {
            C0_2 captionBuilder = new C0_2();
            captionBuilder.b = thumbnails;
            captionBuilder.a = 3;
            captions.add(new Caption(captionBuilder));
        }
        g4.b_2 itemBuilder = new g4.b_2();
        itemBuilder.c = file;
        itemBuilder.d = image;
        itemBuilder.a = title;
        itemBuilder.b = description;
        itemBuilder.i = captions;
        PlaylistItem item = new PlaylistItem(itemBuilder);
        // The list always holds exactly this one item and is copied into a mutable ArrayList.
        ArrayList playlistItems = new ArrayList<>((Collection) CollectionsKt.listOf(item));
        Object parsed;
        // The outer catch turns any throwable, including a JSONException from malformed text in
        // the JSONObject constructor, into a Result failure.
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            // The inner catch covers only buildPlayerConfig: a JSONException there is printed and
            // gives null, and any other exception reaches the outer catch.
            try {
                parsed = com.bumptech.glide.f_2.q().buildPlayerConfig(jsonObject);
            } catch (Exception e) {
                // Only JSON errors are swallowed here; anything else goes to the outer handler.
                if (!(e instanceof JSONException)) {
                    throw e;
                }
                e.printStackTrace();
                parsed = null;
            }
        } catch (Throwable t) {
            parsed = ResultKt.createFailure(t);
        }
        // A failure and a null result both end up as null here.
        PlayerConfig playerConfig = (PlayerConfig) (parsed instanceof Result.Failure ? null : parsed);
        if (playerConfig == null) {
            // The fallback is a default-built config, so a player is still produced when the
            // template can't be parsed.
            playerConfig = new ConfigBuilder().build();
            FelisErrorReporting.reportNonFatalError(new Exception("Parsing JW config failed"));
        }
        // Copies the parsed or default config into a builder so the following fields override what
        // the template set.
        ConfigBuilder configBuilder = new ConfigBuilder(playerConfig);
        configBuilder.allowCrossProtocolRedirectsSupport = true;
        BillingHolder playerAds = this.repository.playerAds;
        // Ad-free users get no advertising config at all.
        if (playerAds.getBilling().isAdFree()) {
            configBuilder.advertisingConfig = null;
        }
        // Replaces any playlist from the template with the single item built above.
        configBuilder.playlist = playlistItems;
        return configBuilder.build();
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        String string = this.value;
        PlaylistRepository playlistRepository = this.repository;
        PlayerConfigBuilder playerConfigBuilder = new PlayerConfigBuilder(this.variables, this.format, string, playlistRepository, continuation);
        playerConfigBuilder.coroutineScope = object;
        return playerConfigBuilder;
    }
}
