/*
 * Builds one shared Retrofit setup when this object is first used: a Gson-converting Retrofit
 * builder and a timed OkHttp client combine into retrofit, which creates api.
 */
package io.zalvaro.android.core.network

import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {
    /**
     * Milliseconds, so each of connect, write and read gets 10 seconds.
     */
    private const val connectionTimeout = 10000
    private const val MAX_LENGTH_CONTENT = 250000L

    val builder: Retrofit.Builder = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl("https://203.0.113.10:8081/")

    val client: OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(connectionTimeout.toLong(), TimeUnit.MILLISECONDS)
        .writeTimeout(connectionTimeout.toLong(), TimeUnit.MILLISECONDS)
        .readTimeout(connectionTimeout.toLong(), TimeUnit.MILLISECONDS)
        .proxy(Proxy.NO_PROXY)

    /**
     * Declared after builder and client because object properties initialize in order.
     */
    val retrofit: Retrofit =  builder.client(client.build()).build()

    val api: Api = retrofit.create(Api::class.java)
}
