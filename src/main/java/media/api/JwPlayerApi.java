/*
 * Retrofit service for a media CDN's v2 playlist and media endpoints; each call yields a raw
 * OkHttp ResponseBody that the caller parses.
 */
package media.api;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

public interface JwPlayerApi {

    /**
     * Same playlist path as getPlaylist, with the related_media_id, page_offset and page_limit
     * query parameters added.
     */
    @GET("https://cdn.jwplayer.com/v2/playlists/{playlistId}")
    Call<ResponseBody> getPlaylistPage(
            @Path("playlistId") String playlistId,
            @Query("related_media_id") String relatedMediaId,
            @Query("page_offset") int pageOffset,
            @Query("page_limit") int pageLimit
    );

    @GET("https://cdn.jwplayer.com/v2/playlists/{playlistId}")
    Call<ResponseBody> getPlaylist(@Path("playlistId") String playlistId);

    @GET("https://cdn.jwplayer.com/v2/media/{mediaId}")
    Call<ResponseBody> getMedia(@Path("mediaId") String mediaId);
}
