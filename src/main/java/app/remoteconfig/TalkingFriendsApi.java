package app.remoteconfig;

import com.ixtenix.felis.core.config.dto.PostBodyData;

import java.util.Map;

import okhttp3.ResponseBody;

public interface TalkingFriendsApi {
    /**
     * baseUrl is placed before "/rest" as given, so a baseUrl ending in "/" yields a double slash.
     */
    @gd.o_2("{baseUrl}/rest/talkingFriends/v5")
    Object postTalkingFriends(@gd.s_2(encoded = true, value = "baseUrl") String baseUrl, @gd.u_2 Map<String, String> queryParams, @gd.a_2 PostBodyData body, kotlin.coroutines.Continuation<? super app.network.call.S_2<ResponseBody>> continuation);
}
