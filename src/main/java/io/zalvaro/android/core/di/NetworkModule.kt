/*
 * Builds three separate HTTP stacks, each an OkHttpClient wrapped by a Retrofit with a Gson
 * converter and turned into an API proxy. The FULL_URL stack has no interceptor and 3-second
 * timeouts, the AUTH stack adds AuthInterceptor, and the unqualified main stack adds
 * MainInterceptor, a 5-second limit on the whole call and connection retries. @Named qualifiers
 * keep the chains apart, and every binding is scoped, so each object is built once per component.
 */
package io.zalvaro.android.core.di

import dagger.Module
import dagger.Provides

import io.zalvaro.android.core.network.Api
import io.zalvaro.android.core.network.AuthInterceptor
import io.zalvaro.android.core.network.FullUrlApi
import io.zalvaro.android.core.network.MainInterceptor
import io.zalvaro.android.core.utils.PaperDataStore
import io.zalvaro.android.core.utils.getApiHostFromDataStore

import java.util.concurrent.TimeUnit

import javax.inject.Named

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Host used in the two *_FOR_KEY production URL templates.
 */
const val PROD_DOMAIN_OLD = "legacy-host.example"

const val PROD_DOMAIN = ""
private const val DEV_SERVER = "https://user.sandbox.vpnservice.example/api/"

private const val PROD_SERVER = "https://${PROD_DOMAIN}/Api/"
/**
 * Public compile-time constant built by the same template as PROD_SERVER.
 */
const val SERVER =  "https://${PROD_DOMAIN}/Api/"

private const val PROD_SERVER_FOR_KEY = "https://api.${PROD_DOMAIN_OLD}/"
private const val DEV_SERVER_FOR_KEY = "https://api.sandbox.vpnservice.example/"
const val SERVER_FOR_KEY = "https://api.${PROD_DOMAIN_OLD}/"

/**
 * Milliseconds; connect, write and read timeouts for the AUTH and main clients, and the main
 * client's whole-call limit.
 */
private const val CONNECTION_TIMEOUT = 5000L
/**
 * Milliseconds; the FULL_URL client's connect, write and read timeouts.
 */
private const val CONNECTION_TIMEOUT_FOR_FULL = 3000L

@Module
class NetworkModule {

    // full url

    @Provides
    @CoreScope
    @Named("FULL_URL")
    fun provideFullUrlOkHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(CONNECTION_TIMEOUT_FOR_FULL, TimeUnit.MILLISECONDS)
            .writeTimeout(CONNECTION_TIMEOUT_FOR_FULL, TimeUnit.MILLISECONDS)
            .readTimeout(CONNECTION_TIMEOUT_FOR_FULL, TimeUnit.MILLISECONDS)
            .build()

    @Provides
    @CoreScope
    @Named("FULL_URL")
    fun provideFullUrlRetrofit(
        @Named("FULL_URL") client: OkHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https:///Api/") //TODO FIX ME
            .build()

    /**
     * One FullUrlApi proxy per component, bound to the FULL_URL Retrofit.
     */
    @Provides
    @CoreScope
    @Named("FULL_URL")
    fun provideFullUrlApi(
        @Named("FULL_URL") retrofit: Retrofit
    ): FullUrlApi =
        retrofit.create(FullUrlApi::class.java)

    // auth

    @Provides
    @CoreScope
    @Named("AUTH")
    fun provideOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .build()

    /**
     * The base URL is read from PaperDataStore only once, when this scoped Retrofit is first
     * built, so a host saved later doesn't reach it.
     */
    @Provides
    @CoreScope
    @Named("AUTH")
    fun provideRetrofit(
        @Named("AUTH") client: OkHttpClient,
        dataStore: PaperDataStore
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getApiHostFromDataStore(dataStore))
            .build()

    @Provides
    @CoreScope
    @Named("AUTH")
    fun provideApi(
        @Named("AUTH") retrofit: Retrofit
    ): Api =
        retrofit.create(Api::class.java)

    /**
     * One MainInterceptor per component, given the data store it needs.
     */
    @Provides
    @CoreScope
    fun provideInterceptorMain(dataStore: PaperDataStore): MainInterceptor =
        MainInterceptor(dataStore)

    @Provides
    @CoreScope
    fun provideInterceptorAuth(): AuthInterceptor =
        AuthInterceptor()

    // core

    @Provides
    @CoreScope
    fun provideOkHttpClientMain(mainInterceptor: MainInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(mainInterceptor)
            .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .callTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .build()

    /**
     * The unqualified OkHttpClient here resolves to the MainInterceptor client, because the other
     * two clients carry qualifiers and Dagger keys them apart.
     */
    @Provides
    @CoreScope
    fun provideRetrofitMain(
        client: OkHttpClient,
        dataStore: PaperDataStore
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getApiHostFromDataStore(dataStore))
            .build()

    /**
     * Default Api for any injection site without a qualifier; its base URL is likewise fixed at
     * the first build.
     */
    @Provides
    @CoreScope
    fun provideApiMain(retrofit: Retrofit): Api =
        retrofit.create(Api::class.java)
}
