/*
 * Adds a bearer Authorization header from the stored auth token and an app header to every request
 * passing through the client.
 */
package io.zalvaro.android.core.network

import io.zalvaro.android.core.utils.PaperDataStore
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class MainInterceptor(
    val dataStore: PaperDataStore
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestOriginal = chain.request()
        // runBlocking lets OkHttp's synchronous interceptor read the suspending data store,
        // blocking the calling network thread. With no stored auth data, the header reads "Bearer
        // null".
        return runBlocking {

        val token = dataStore.getAuthData()?.token
            val newRequest = requestOriginal.newBuilder().apply {
                addHeader("Authorization", "Bearer $token")
                addHeader("app", "android")
            }.build()

            chain.proceed(newRequest)
        }
    }
}
