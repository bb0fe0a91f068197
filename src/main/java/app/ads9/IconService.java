package app.ads9;

import app.network.call.ApiCall;

import http.CacheSource;
import http.GetRequest;

import okhttp3.ResponseBody;

public interface IconService {
   /**
    * Fetches an icon by its full URL and returns the raw response body.
    */
   @GetRequest
   ApiCall<ResponseBody> fetchIcon(@CacheSource String url);
}
