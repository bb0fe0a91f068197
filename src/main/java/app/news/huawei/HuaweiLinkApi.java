/*
 * Retrofit service with two suspending POST calls to Huawei's cloud API: fetchToken sends a
 * PostTokenData body and yields a TokenResponse. generateMagnetLink sends a PostLinkData body with
 * a caller-built header map and yields a MagnetLinkResponse.
 */
package app.news.huawei;

import com.ixtenix.promo.news.install.huawei.dto.MagnetLinkResponse;
import com.ixtenix.promo.news.install.huawei.dto.PostLinkData;
import com.ixtenix.promo.news.install.huawei.dto.PostTokenData;
import com.ixtenix.promo.news.install.huawei.dto.TokenResponse;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface HuaweiLinkApi {
    /**
     * Both paths are absolute URLs, so the Retrofit base URL does not apply to them.
     */
    @POST("https://connect-api.cloud.huawei.com/api/agd/cbs/v2/agd-link-generate")
    Object generateMagnetLink(@retrofit2.http.Body PostLinkData postLinkData, @HeaderMap Map<String, String> map, Continuation<? super MagnetLinkResponse> continuation);

    @POST("https://connect-api.cloud.huawei.com/api/oauth2/v1/token")
    Object fetchToken(@retrofit2.http.Body PostTokenData postTokenData, Continuation<? super TokenResponse> continuation);
}
