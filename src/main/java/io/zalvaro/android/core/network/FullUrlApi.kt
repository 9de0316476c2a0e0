/*
 * Fetches any absolute URL given at call time and returns the raw response body unparsed.
 */
package io.zalvaro.android.core.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface FullUrlApi {
    @GET
    suspend fun get(@Url url: String): Response<ResponseBody>
}
