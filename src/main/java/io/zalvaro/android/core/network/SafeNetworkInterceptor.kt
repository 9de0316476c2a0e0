package io.zalvaro.android.core.network

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

/**
 * OkHttp interceptor that wraps chain.proceed() with centralized
 * error handling. Logs failures with the request URL, rethrows I/O errors
 * and wraps any other exception in an IOException.
 */
class SafeNetworkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: IOException) {
            Timber.w(e, "Network error during request to ${request.url}: ${e.javaClass.simpleName}")
            // Rethrown unchanged so callers still get the specific subtype, such as a timeout.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Unexpected error during request to ${request.url}")
            throw IOException("Unexpected network error: ${e.message}", e)
        }
    }
}
