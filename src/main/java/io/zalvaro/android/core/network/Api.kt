/*
 * Declares the Retrofit HTTP endpoints the app calls. They cover the main screen, subscriptions
 * and purchases, VPN keys and traffic, FAQ and settings, server locations, and the email, key and
 * token sign-in steps. Retrofit turns each method into a request against the base URL, adding
 * query parameters and a JSON body where annotated. Suspend methods return the parsed
 * ResponseWrapper directly and throw on a non-2xx status or a network error. The few
 * Call-returning methods give back an unsent request that the caller must execute or enqueue. Most
 * methods also pass a numeric lang query.
 */
package io.zalvaro.android.core.network

import io.zalvaro.android.core.data.dto.AuthByEmailRequestDto
import io.zalvaro.android.core.data.dto.AuthByKeyRequestDto
import io.zalvaro.android.core.data.dto.AuthResponseDto
import io.zalvaro.android.core.data.dto.AvailableTrafficResponseDto
import io.zalvaro.android.core.data.dto.ChangeSubscriptionDataDto
import io.zalvaro.android.core.data.dto.DeleteSubsByKeyRequestDto
import io.zalvaro.android.core.data.dto.FaqResponseDto
import io.zalvaro.android.core.data.dto.GetIndexRequestDto
import io.zalvaro.android.core.data.dto.MainResponseDto
import io.zalvaro.android.core.data.dto.PaperServerDto
import io.zalvaro.android.core.data.dto.PaperServerLocationDto
import io.zalvaro.android.core.data.dto.SendCodeFromEmailRequestDto
import io.zalvaro.android.core.data.dto.SetPasswordRequestDto
import io.zalvaro.android.core.data.dto.SettingsItemDto
import io.zalvaro.android.core.data.dto.SubscriptionItemDto
import io.zalvaro.android.core.data.dto.SubscriptionsForOfferDataDto
import io.zalvaro.android.core.data.dto.SubscriptionsResponseDto
import io.zalvaro.android.core.data.dto.VpnKeyResponseDto
import io.zalvaro.android.core.data.dto.core.ResponseWrapper
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {

    /**
     * Both values are inserted with encoded = true, so slashes and other reserved characters in
     * them are kept as given rather than escaped.
     */
    @GET("{path}#{fragment}")
    fun getSSKey(
        @Path("path", encoded = true) path: String,
        @Path("fragment", encoded = true) fragment: String
    ): Call<String>

    /**
     * Returns an unsent Call whose body type is Any, so the caller learns whether the request
     * succeeds rather than reading typed data.
     */
    @GET("HealthCheck")
    fun healthCheck(): Call<Any>

    /**
     * Uses the same GetIndex path as getMainDataNew but is sent as a GET with only the language.
     * The POST variant also carries a GetIndexRequestDto body.
     */
    @GET("GetIndex")
    suspend fun getMainData(
        @Query("lang") lang: Int
    ): ResponseWrapper<MainResponseDto>

    @POST("GetIndex")
    suspend fun getMainDataNew(
        @Query("lang") lang: Int,
        @Body request: GetIndexRequestDto
    ): ResponseWrapper<MainResponseDto>

    @GET("GetSub")
    suspend fun getSubscriptionById(
        @Query("userSubId") subsId: String,
        @Query("lang") lang: Int
    ): ResponseWrapper<SubscriptionItemDto>

    @GET("GetAllSubscriptionsAndroid")
    suspend fun getSubscriptionsForOfferData(@Query("lang") lang: Int): ResponseWrapper<SubscriptionsForOfferDataDto>

    @GET("GetUserSubByGoogleProductId")
    suspend fun getUserSubscriptionByGoogleSubsId(
        @Query("productId") productId: String,
        @Query("lang") lang: Int
    ): ResponseWrapper<SubscriptionItemDto>

    /**
     * Sends the purchase details as the request body. The reply is typed Any, so callers can check
     * only the wrapper and no specific payload.
     */
    @POST("GoogleSubscribeCallback")
    suspend fun sendPurchaseData(
        @Query("lang") lang: Int,
        @Body data: JSONObject
    ): ResponseWrapper<Any>

    @POST("CancelSub")
    suspend fun cancelSubscription(
        @Query("id") id: String,
        @Query("lang") lang: Int
    ): ResponseWrapper<Any>

    /**
     * Returns the key for one subscription. getXrayKeyBySubscriptionId sends the same id query and
     * gets the same reply type from GetXraySubKey.
     */
    @GET("GetSubKey")
    suspend fun getKeyBySubscriptionId(@Query("id") subscriptionId: String): ResponseWrapper<VpnKeyResponseDto>

    @GET("SubTraffic")
    suspend fun getAvailableTrafficBySubscriptionId(@Query("id") subscriptionId: String):
            ResponseWrapper<AvailableTrafficResponseDto>

    @GET("GetAvailableSubscriptionsAndroid")
    suspend fun getChangeSubscriptionData(
        @Query("userSubId") userSubscriptionId: String,
        @Query("lang") lang: Int
    ): ResponseWrapper<ChangeSubscriptionDataDto>

    @GET("GetFaq")
    suspend fun getFaq(@Query("lang") lang: Int): ResponseWrapper<FaqResponseDto>

    @GET("GetServerLocations")
    suspend fun getServerLocations(@Query("lang") lang: Int): ResponseWrapper<List<PaperServerDto>>

    /**
     * loginByEmail, loginByKey, sendCodeFromEmail and refreshToken all return an AuthResponseDto,
     * so every sign-in route ends in the same token shape.
     */
    @POST("GetToken")
    suspend fun loginByEmail(
        @Query("lang") lang: Int,
        @Body request: AuthByEmailRequestDto
    ): ResponseWrapper<AuthResponseDto>

    @POST("GetTokenByKey")
    suspend fun loginByKey(
        @Query("lang") lang: Int,
        @Body request: AuthByKeyRequestDto
    ): ResponseWrapper<AuthResponseDto>

    /**
     * Sends the same key request body as loginByKey but returns a SubscriptionsResponseDto instead
     * of tokens.
     */
    @POST("AddGuestKey")
    suspend fun addNewSubscriptionByKey(
        @Query("lang") lang: Int,
        @Body request: AuthByKeyRequestDto
    ): ResponseWrapper<SubscriptionsResponseDto>

    /**
     * Carries no parameters or body, so the request itself names no account.
     */
    @DELETE("DeleteUser")
    suspend fun deleteProfile(): ResponseWrapper<Any>

    @GET("GetXraySubKey")
    suspend fun getXrayKeyBySubscriptionId(@Query("id") subscriptionId: String): ResponseWrapper<VpnKeyResponseDto>

    /**
     * Unlike the other subscription calls, this one takes the id as an Int. The new name travels
     * as a query parameter, so Retrofit URL-encodes it.
     */
    @POST("RenameSub")
    suspend fun renameSubscription(@Query("id") id: Int, @Query("name") name: String): ResponseWrapper<Any>

    @POST("DeleteGuestKey")
    suspend fun deleteSubscriptionByKey(
        @Query("lang") lang: Int,
        @Body request: DeleteSubsByKeyRequestDto
    ): ResponseWrapper<Any>

    /**
     * This call is non-suspend and returns a raw String, unlike the wrapped JSON replies. The
     * payload and type values go into the query as given, URL-encoded by Retrofit.
     */
    @GET("Endpoint/GetKey")
    fun getXrayJsonInfo(@Query("payload") payload: String, @Query("type") type: Int): Call<String>

    @POST("ChangeSub")
    suspend fun changeSub(@Query("oldSubId") oldSubId: String, @Query("newSubId") newSubId: String): ResponseWrapper<Any>

    /**
     * The refresh token is sent in the query string, not in a body or header.
     */
    @POST("GetNewToken")
    suspend fun refreshToken(
        @Query("refreshToken") refreshToken: String,
        @Query("lang") lang: Int
    ): ResponseWrapper<AuthResponseDto>

    /**
     * registerByEmail and resetPassword send only the email in the query and return no typed data.
     * sendCodeFromEmail and setPassword send their data as JSON bodies instead.
     */
    @POST("RegisterByEmail")
    suspend fun registerByEmail(
        @Query("email") email: String,
        @Query("lang") lang: Int
    ): ResponseWrapper<Any>

    @POST("ConfirmEmail")
    suspend fun sendCodeFromEmail(
        @Query("lang") lang: Int,
        @Body request: SendCodeFromEmailRequestDto
    ): ResponseWrapper<AuthResponseDto>

    @POST("ResetPassword")
    suspend fun resetPassword(
        @Query("email") email: String,
        @Query("lang") lang: Int
    ): ResponseWrapper<Any>

    @POST("SetPassword")
    suspend fun setPassword(
        @Query("lang") lang: Int,
        @Body request: SetPasswordRequestDto
    ): ResponseWrapper<Any>

    @GET("GetSettings")
    suspend fun getSettings(): ResponseWrapper<List<SettingsItemDto>>

    /**
     * Lists the locations for one subscription. changeServerLocation then takes one locationCode
     * from such a list, and both change calls return a full MainResponseDto.
     */
    @GET("GetAvailableServerLocations")
    suspend fun getAvailableServerLocations(
        @Query("lang") lang: Int,
        @Query("userSubId") userSubId: String
    ): ResponseWrapper<List<PaperServerLocationDto>>

    @POST("ChangeServerLocation")
    suspend fun changeServerLocation(
        @Query("userSubId") userSubId: String,
        @Query("locationCode") locationCode: String
    ): ResponseWrapper<MainResponseDto>

    /**
     * Takes only the subscription id and sends no location code. It returns the same
     * MainResponseDto as changeServerLocation.
     */
    @POST("ChangeServer")
    suspend fun changeServerLocal(@Query("userSubId") userSubId: String): ResponseWrapper<MainResponseDto>
}
