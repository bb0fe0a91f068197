/*
 * Retrofit endpoint that fetches the video gallery config and returns the body raw and unparsed,
 * for the caller to decode.
 */
package com.ixtenix.felis.videogallery.jw.api

import retrofit2.http.Query as t_2
import retrofit2.http.QueryMap as u_2
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

interface Outfit7Service {
    @GET("/rest/ad/video-gallery/jw/config")
    fun getConfig(
        @t_2("iBAD") iBAD: Boolean,
        @u_2 headers: Map<String, String>,
        @t_2("pI") platformInfo: String? = null
    ): Call<ResponseBody>
}
