/*
 * Retrofit interface with one suspending POST. The base URL is placed into the path unescaped
 * (encoded = true), the query map is appended, and a PostBodyData body is sent. The call returns
 * the raw response.
 */
package app.remoteconfig;

import com.ixtenix.felis.core.config.dto.PostBodyData;

import java.util.Map;

import okhttp3.ResponseBody;

public interface TalkingFriendsApi {
    @retrofit2.http.POST("{baseUrl}/rest/talkingFriends/v5")
    Object postTalkingFriends(@retrofit2.http.Path(encoded = true, value = "baseUrl") String baseUrl, @retrofit2.http.QueryMap Map<String, String> queryParams, @retrofit2.http.Body PostBodyData body, kotlin.coroutines.Continuation<? super retrofit2.Response<ResponseBody>> continuation);
}
