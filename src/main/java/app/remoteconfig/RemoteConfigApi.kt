package app.remoteconfig

import com.ixtenix.felis.core.config.dto.PostBodyData
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/** The remote config service (POST {baseUrl}/rest/talkingFriends/v5) under the name the fetch uses. */
typealias RemoteConfigApi = TalkingFriendsApi

/** [TalkingFriendsApi.postTalkingFriends] as the suspend call the config download makes. */
suspend fun TalkingFriendsApi.fetchConfig(
    baseUrl: String,
    queryParams: Map<String, String>,
    body: PostBodyData,
): Response<ResponseBody> = postTalkingFriends(baseUrl, queryParams, body)

/** Retrofit's response fields under the names the config download and its error report read. */
val <T> Response<T>.rawResponse: okhttp3.Response get() = raw()
val <T> Response<T>.body: T? get() = body()
val <T> Response<T>.errorBody: ResponseBody? get() = errorBody()
val HttpException.response: Response<*>? get() = response()
