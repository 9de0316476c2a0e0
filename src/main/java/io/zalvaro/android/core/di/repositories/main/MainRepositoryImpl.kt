/*
 * Turns Api responses into RequestResult values for the main screen, VPN and Xray keys, and
 * traffic. Both main-data calls read the locale through GetLocaleUseCase and share one response
 * handler. That handler and the two key calls follow the same pattern: an error field wins, a
 * missing body yields an error with an empty message, and otherwise a converter maps the DTO to a
 * UI model. Traffic requests never report failure.
 */
package io.zalvaro.android.core.di.repositories.main

import io.zalvaro.android.core.data.dto.GetIndexRequestDto
import io.zalvaro.android.core.data.dto.GetIndexSubsItemRequestDto
import io.zalvaro.android.core.data.dto.MainResponseDto
import io.zalvaro.android.core.data.dto.core.ResponseWrapper
import io.zalvaro.android.core.data.mapper.AvailableTrafficConverter
import io.zalvaro.android.core.data.mapper.MainDataConverter
import io.zalvaro.android.core.data.mapper.VpnKeyConverter
import io.zalvaro.android.core.data.ui.AvailableTraffic
import io.zalvaro.android.core.data.ui.GoogleSubscriptionData
import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.VpnKey
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.network.Api
import javax.inject.Inject

class MainRepositoryImpl @Inject constructor(
    private val api: Api,
    private val getLocaleUseCase: GetLocaleUseCase
) : MainRepository {

    override suspend fun getMainData(): RequestResult<MainData, String> {
        // The locale is read on every call, so a changed language applies to the next request
        // without recreating the repository.
        val locale = getLocaleUseCase().value
        val response = api.getMainData(locale)
        return handleResultMainDataResponse(response)
    }

    /**
     * Sends the store purchases (token and product) and the replaced subscription with the request.
     */
    override suspend fun getMainDataNew(subs: List<GoogleSubscriptionData>, oldSubId: String?): RequestResult<MainData, String> {
        // Each purchase becomes one token/product item, in the same order; oldSubId is passed
        // through unchanged, null included.
        val request = GetIndexRequestDto(subs.map { GetIndexSubsItemRequestDto(it.purchaseToken, it.productId) }, oldSubId)
        return handleResultMainDataResponse(api.getMainDataNew(getLocaleUseCase().value, request))
    }

    override suspend fun getVpnKey(subscriptionId: String): RequestResult<VpnKey, String> {
        val response = api.getKeyBySubscriptionId(subscriptionId)
        return when {
            // error is checked before data, so a response carrying both is still reported as a
            // failure.
            response.error != null -> RequestResult.Error(response.error)
            response.data == null -> RequestResult.Error("")
            else -> RequestResult.Success(VpnKeyConverter.dtoToUi(response.data))
        }
    }

    override suspend fun getXrayKey(subscriptionId: String): RequestResult<VpnKey, String> {
        val response = api.getXrayKeyBySubscriptionId(subscriptionId)
        return when {
            response.error != null -> RequestResult.Error(response.error)
            response.data == null -> RequestResult.Error("")
            else -> RequestResult.Success(VpnKeyConverter.dtoToUi(response.data))
        }
    }

    override suspend fun getAvailableTraffic(subscriptionId: String): RequestResult<AvailableTraffic, String> {
        val response = api.getAvailableTrafficBySubscriptionId(subscriptionId)
        return when {
            // Both failure branches return Success with AvailableTraffic(-1, -1), so callers can
            // only tell a failed fetch by those values.
            response.error != null -> RequestResult.Success(AvailableTraffic(-1, -1))
            response.data == null -> RequestResult.Success(AvailableTraffic(-1, -1))
            else -> RequestResult.Success(AvailableTrafficConverter.dtoToUi(response.data))
        }
    }

    private fun handleResultMainDataResponse(
        response: ResponseWrapper<MainResponseDto>
    ): RequestResult<MainData, String> {
        return when {
            // Unlike the key methods, the error is converted with toString before wrapping.
            response.error != null -> RequestResult.Error(response.error.toString())
            response.data == null -> RequestResult.Error("")
            else -> {
                // Mapping runs only once data is known to be non-null.
                val mainData = MainDataConverter.dtoToUi(response.data)
                RequestResult.Success(mainData)
            }
        }
    }


}
