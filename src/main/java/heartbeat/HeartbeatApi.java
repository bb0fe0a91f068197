/*
 * Retrofit endpoint that POSTs a heartbeat event with rId, adId and extra query parameters.
 */
package heartbeat;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

import okhttp3.ResponseBody;

public interface HeartbeatApi {
   @POST("/rest/data/v3/heartbeat-event")
   retrofit2.Call<ResponseBody> sendHeartbeat(@Query("rId") String rId, @Query("adId") String adId, @QueryMap Map<String, String> params);
}
