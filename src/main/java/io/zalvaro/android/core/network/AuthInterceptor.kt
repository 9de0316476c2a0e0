package io.zalvaro.android.core.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor of the AUTH client, used before a token exists: it marks the request as coming from
 * the app, like MainInterceptor, but sends no Authorization header.
 */
class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
            .addHeader("app", "android")
            .build()
        return chain.proceed(newRequest)
    }
}
