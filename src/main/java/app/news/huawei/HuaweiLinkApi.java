package app.news.huawei;

import com.ixtenix.promo.news.install.huawei.dto.MagnetLinkResponse;
import com.ixtenix.promo.news.install.huawei.dto.PostLinkData;
import com.ixtenix.promo.news.install.huawei.dto.PostTokenData;
import com.ixtenix.promo.news.install.huawei.dto.TokenResponse;

import gd.j_2;
import gd.o_2;

import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style calls: each returns Object and takes the continuation last, whose type argument
 * gives the result type. Both target fixed absolute URLs.
 */
public interface HuaweiLinkApi {
    @o_2("https://connect-api.cloud.huawei.com/api/agd/cbs/v2/agd-link-generate")
    Object generateMagnetLink(@gd.a_2 PostLinkData postLinkData, @j_2 Map<String, String> map, Continuation<? super MagnetLinkResponse> continuation);

    @o_2("https://connect-api.cloud.huawei.com/api/oauth2/v1/token")
    Object fetchToken(@gd.a_2 PostTokenData postTokenData, Continuation<? super TokenResponse> continuation);
}
