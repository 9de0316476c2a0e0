/*
 * Declares server calls for reading, naming, adding, removing, cancelling and changing
 * subscriptions, each returning a RequestResult whose error side is a String message. It also
 * declares local selection of the current subscription in two forms: a silent store, and a store
 * that also publishes SubscriptionChanged on the action event stream.
 */
package io.zalvaro.android.core.di.repositories.subscriptions

import io.zalvaro.android.core.data.ui.ChangeSubscriptionData
import io.zalvaro.android.core.data.ui.PaperServer
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.SubscriptionsData
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData
import io.zalvaro.android.core.events.SubscriptionActionEvent

import kotlinx.coroutines.flow.Flow

interface SubscriptionsRepository {
    fun getSubscriptionActionsEventStream(): Flow<SubscriptionActionEvent>

    suspend fun setCurrentSubscription(subscription: SubscriptionItem)

    suspend fun getSubscriptions(): RequestResult<List<SubscriptionItem>, String>

    suspend fun getSubscriptionById(subsId: String): RequestResult<SubscriptionItem, String>

    suspend fun renameSubscription(subscriptionId: Int, newName: String): RequestResult<Any?, String>

    suspend fun getSubscriptionsForOffer(): RequestResult<SubscriptionsForOfferData, String>

    suspend fun getServerLocations(): RequestResult<List<PaperServer>, String>

    suspend fun deleteSubscriptionByKey(key: String): RequestResult<Any?, String>

    suspend fun addNewSubscriptionByKey(key: String): RequestResult<SubscriptionsData, String>

    suspend fun getChangeSubscriptionData(subscriptionId: String): RequestResult<ChangeSubscriptionData, String>

    suspend fun subscriptionChanged(subscription: SubscriptionItem)

    suspend fun cancelSubscription(id: String): RequestResult<Any?, String>

    /**
     * The result tells whether the user holds a subscription for that Google subscription id;
     * Error is returned only when the request itself reports one.
     */
    suspend fun checkSubscriptionByGoogleSubsId(id: String): RequestResult<Boolean, String>
}
