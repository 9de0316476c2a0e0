/*
 * Declares the app's local storage contract: the cached domain info and main data, the
 * authorization and onboarding flags, the selected subscription, the user, a list of tunnel
 * configs keyed by id, and a stream of preference change events. Most members suspend. In
 * LocalStorageRepositoryImpl, the non-suspending setters block their caller.
 */
package io.zalvaro.android.core.di.repositories.local_storage

import io.zalvaro.android.core.data.dto.PaperDomainInfo
import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.User
import io.zalvaro.android.core.events.PreferencesChangeEvent
import kotlinx.coroutines.flow.Flow
import org.outline.TunnelConfig

interface LocalStorageRepository {

    val preferencesEventStream: Flow<PreferencesChangeEvent>

    suspend fun setPaperDomainInfo(paperDomainInfo: PaperDomainInfo)

    suspend fun getPaperDomainInfo(): PaperDomainInfo

    suspend fun getMainDataCache(): MainData?

    suspend fun setMainDataCache(mainData: MainData)

    suspend fun isUserAuthorized(): Boolean

    suspend fun isOnboardingShown(): Boolean

    fun setOnboardingShown()

    suspend fun getCurrentSelectedSubscription(): SubscriptionItem?

    @Throws(InterruptedException::class)
    fun setCurrentSelectedSubscription(subscriptionItem: SubscriptionItem)

    fun saveUser(user: User)

    suspend fun logout()

    fun registerPreferenceChange()

    fun unregisterPreferenceChange()

    suspend fun getConfigById(id: String): TunnelConfig?

    suspend fun deleteConfigById(id: String?)

    suspend fun addConfig(config: TunnelConfig)

    fun getAllConfigsFromUrl(url: String): List<TunnelConfig>
}
