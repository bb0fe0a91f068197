package media.api;

import app.network.call.ApiCall;

import http.GetRequest;
import http.PathParam;
import http.QueryParam;

import okhttp3.ResponseBody;

public interface JwPlayerApi {

    /**
     * Same playlist URL as getPlaylist, plus related_media_id, page_offset and page_limit query
     * parameters.
     */
    @GetRequest("https://cdn.jwplayer.com/v2/playlists/{playlistId}")
    ApiCall<ResponseBody> getPlaylistPage(
            @PathParam("playlistId") String playlistId,
            @QueryParam("related_media_id") String relatedMediaId,
            @QueryParam("page_offset") int pageOffset,
            @QueryParam("page_limit") int pageLimit
    );

    /**
     * Same URL as getPlaylistPage, but sent with no query parameters.
     */
    @GetRequest("https://cdn.jwplayer.com/v2/playlists/{playlistId}")
    ApiCall<ResponseBody> getPlaylist(@PathParam("playlistId") String playlistId);

    @GetRequest("https://cdn.jwplayer.com/v2/media/{mediaId}")
    ApiCall<ResponseBody> getMedia(@PathParam("mediaId") String mediaId);
}
