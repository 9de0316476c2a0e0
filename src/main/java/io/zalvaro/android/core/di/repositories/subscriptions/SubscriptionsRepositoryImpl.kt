/*
 * Implements the subscription calls on top of Api, passing the current locale value to most of
 * them and converting DTOs to UI models with the mapper objects. Most methods follow one pattern:
 * a set error field becomes Error with its toString text, missing data becomes Error with an empty
 * message, and present data becomes Success after conversion. Selection changes are written to
 * PaperDataStore, and subscriptionChanged also emits on a shared flow that collectors obtain from
 * getSubscriptionActionsEventStream.
 */
package io.zalvaro.android.core.di.repositories.subscriptions

import io.zalvaro.android.core.data.dto.AuthByKeyRequestDto
import io.zalvaro.android.core.data.dto.DeleteSubsByKeyRequestDto
import io.zalvaro.android.core.data.mapper.ChangeSubscriptionDataConverter
import io.zalvaro.android.core.data.mapper.MainDataConverter
import io.zalvaro.android.core.data.mapper.PaperServerConverter
import io.zalvaro.android.core.data.mapper.SubscriptionConverter
import io.zalvaro.android.core.data.mapper.SubscriptionsDataConverter
import io.zalvaro.android.core.data.mapper.SubscriptionsForOfferDataConverter
import io.zalvaro.android.core.data.ui.ChangeSubscriptionData
import io.zalvaro.android.core.data.ui.PaperServer
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.SubscriptionsData
import io.zalvaro.android.core.data.ui.SubscriptionsForOfferData
import io.zalvaro.android.core.di.use_case.GetLocaleUseCase
import io.zalvaro.android.core.events.SubscriptionActionEvent
import io.zalvaro.android.core.network.Api
import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

private const val EVENT_STREAM_BUFFER = 100

class SubscriptionsRepositoryImpl @Inject constructor(
    private val api: Api,
    private val getLocaleUseCase: GetLocaleUseCase,
    private val dataStore: PaperDataStore,
) : SubscriptionsRepository {

    /**
     * There is no replay, so changes emitted while nobody collects are lost; while collectors
     * exist, up to 100 events buffer before emit suspends.
     */
    private val eventStream = MutableSharedFlow<SubscriptionActionEvent>(extraBufferCapacity = 100)


    override suspend fun getSubscriptions(): RequestResult<List<SubscriptionItem>, String> =
        api.getMainData(getLocaleUseCase().value).run {
            when {
                error != null -> RequestResult.Error(error.toString())
                else -> data?.run {
                    // The whole main data is converted, but only its subs list is returned.
                    val data = MainDataConverter.dtoToUi(this)
                    RequestResult.Success(data.subs)
                } ?: RequestResult.Error("")
            }
        }


    override suspend fun getSubscriptionById(subsId: String): RequestResult<SubscriptionItem, String> =
        api.getSubscriptionById(subsId, getLocaleUseCase().value).run {
            when {
                error != null -> RequestResult.Error(error.toString())
                else -> data?.run {
                    RequestResult.Success(SubscriptionConverter.dtoToUi(this))
                } ?: RequestResult.Error("")
            }
        }

    override suspend fun renameSubscription(
        subscriptionId: Int,
        newName: String
    ): RequestResult<Any?, String> = api.renameSubscription(subscriptionId, newName).run {
        // Returns Success whenever no error is set, even if the response has no data; the payload
        // is never passed on.
        when {
            error != null -> RequestResult.Error(error.toString())
            else -> RequestResult.Success<Any>(Any())
        }
    }

    override suspend fun getChangeSubscriptionData(subscriptionId: String): RequestResult<ChangeSubscriptionData, String> =
        api.getChangeSubscriptionData(subscriptionId, getLocaleUseCase().value).run {
            when {
                error != null -> RequestResult.Error(error.toString())
                else -> data?.run {
                    RequestResult.Success(ChangeSubscriptionDataConverter.dtoToUi(this))
                } ?: RequestResult.Error("")
            }
        }

    override suspend fun getSubscriptionsForOffer(): RequestResult<SubscriptionsForOfferData, String> =
        api.getSubscriptionsForOfferData(getLocaleUseCase().value).run {
            when {
                error != null -> RequestResult.Error(error.toString())
                else -> data?.run {
                    RequestResult.Success(SubscriptionsForOfferDataConverter.dtoToUi(this))
                } ?: RequestResult.Error("")
            }
        }

    override suspend fun getServerLocations(): RequestResult<List<PaperServer>, String> = api.getServerLocations(getLocaleUseCase().value).run {
        when {
            error != null -> RequestResult.Error(error.toString())
            else -> data?.run {
                // Converts each server DTO in turn, keeping the order the server sent.
                RequestResult.Success(this.map { PaperServerConverter.dtoToUi(it) })
            } ?: RequestResult.Error("")
        }
    }

    override suspend fun addNewSubscriptionByKey(key: String): RequestResult<SubscriptionsData, String> = api.addNewSubscriptionByKey(getLocaleUseCase().value, AuthByKeyRequestDto(key)).run {
        when {
            error != null -> RequestResult.Error(error.toString())
            else -> data?.run {
                RequestResult.Success(SubscriptionsDataConverter.dtoToUi(this))
            } ?: RequestResult.Error("")
        }
    }

    override suspend fun deleteSubscriptionByKey(key: String): RequestResult<Any?, String> = api.deleteSubscriptionByKey(getLocaleUseCase().value, DeleteSubsByKeyRequestDto(key)).run {
        when {
            error != null -> RequestResult.Error(error.toString())
            else -> data?.run {
                // The response data is passed through as is, without conversion.
                RequestResult.Success(this)
            } ?: RequestResult.Error("")
        }
    }

    /**
     * Stores the selection without notifying anyone; subscriptionChanged is the variant that also
     * emits an event.
     */
    override suspend fun setCurrentSubscription(subscription: SubscriptionItem) {
        dataStore.setSelectedSubscription(subscription)
    }

    override suspend fun subscriptionChanged(subscription: SubscriptionItem) {
        dataStore.setSelectedSubscription(subscription)
        // The store write is awaited before the event is emitted.
        eventStream.emit(SubscriptionActionEvent.SubscriptionChanged(subscription))
    }

    override fun getSubscriptionActionsEventStream(): Flow<SubscriptionActionEvent> = eventStream

    override suspend fun cancelSubscription(id: String): RequestResult<Any?, String> = api.cancelSubscription(id, getLocaleUseCase().value).run {
        when {
            error != null -> RequestResult.Error(error.toString())
            else -> data?.run {
                // The response's raw data is passed on without conversion.
                RequestResult.Success(data)
            } ?: RequestResult.Error("")
        }
    }

    // A subscription counts as existing only when the returned item carries a non-empty id
    override suspend fun checkSubscriptionByGoogleSubsId(id: String): RequestResult<Boolean, String> = api.getUserSubscriptionByGoogleSubsId(id, getLocaleUseCase().value).run {
        when {
            error != null -> RequestResult.Error(error.toString())
            else -> data?.run {
                // Missing data is treated as no subscription, giving Success(false) rather than an
                // error.
                RequestResult.Success(this.id.isNullOrEmpty().not())
            } ?: RequestResult.Success(false)
        }
    }
}
