/*
 * Contract for loading the main screen data and per-subscription keys and traffic, each call
 * returning either a mapped UI model or a String error.
 */
package io.zalvaro.android.core.di.repositories.main

import io.zalvaro.android.core.data.ui.AvailableTraffic
import io.zalvaro.android.core.data.ui.GoogleSubscriptionData
import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.VpnKey

interface MainRepository {
    suspend fun getMainData(): RequestResult<MainData, String>
    /**
     * Like getMainData but also sends store purchases and an optional replaced subscription id.
     */
    suspend fun getMainDataNew(subs: List<GoogleSubscriptionData>, oldSubId: String?): RequestResult<MainData, String>
    suspend fun getVpnKey(subscriptionId: String): RequestResult<VpnKey, String>
    suspend fun getXrayKey(subscriptionId: String): RequestResult<VpnKey, String>
    suspend fun getAvailableTraffic(subscriptionId: String): RequestResult<AvailableTraffic, String>
}
