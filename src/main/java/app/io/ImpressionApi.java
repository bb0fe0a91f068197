/*
 * Retrofit interface whose URLs are supplied per call: POST sends an impression list as the body,
 * GET fetches a URL, and both return raw bodies.
 */
package app.io;

import com.ixtenix.felis.ixbenia.utils.GWImpression;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.List;

import okhttp3.ResponseBody;

public interface ImpressionApi {
    @POST
    retrofit2.Call<ResponseBody> postImpressions(@Url String str, @retrofit2.http.Body List<GWImpression> list);

    @GET
    retrofit2.Call<ResponseBody> getRedirect(@Url String str);
}
