/*
 * Points each request at the host given to setCurrentHost by replacing its scheme, host and port
 * while keeping the path and query. Until a host is set, requests pass through unchanged.
 */
package io.zalvaro.android.core.network

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ZalvaRoInterceptor: Interceptor {
    private var host: String = ""
    fun setCurrentHost(host: String) {
        this@ZalvaRoInterceptor.host = host
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        // An empty host means no rewrite is done.
        if (host.isNotEmpty()) {
            try {
                val hostUrl = host.toHttpUrl()
                val newUrl = request.url.newBuilder().scheme(hostUrl.scheme).host(hostUrl.host).port(hostUrl.port).build()

                request = request.newBuilder()

                    .url(newUrl)
                    .build()
            } catch (_: Throwable) { }
        }
        return chain.proceed(request)
    }
}
