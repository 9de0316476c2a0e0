/*
 * Requests the available traffic for one subscription and reports the outcome as MainViewModel
 * events. Whether mainData is given selects the event family: with it, the full-screen DataLoaded
 * and DataLoadingFailure events; without it, the traffic-only TrafficLoading, TrafficLoaded and
 * TrafficLoadingFailure events. Results returned by the use case are reported at once. Thrown
 * failures are retried through model.loadTraffic, with model.tryCount as the attempt counter
 * shared between runs.
 */
package io.zalvaro.android.core.ui.main

import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.MainEvent

import kotlinx.coroutines.delay

class LoadTrafficRunner(
    private val mainData: MainData?,
    private val model: MainViewModel,
    private val subscriptionItem: SubscriptionItem
) {
    suspend fun run() {
        // Only the traffic-only path shows a loading state, because a full load already has its
        // screen data.
        if (mainData == null) {
            model.sendEvent(MainEvent.TrafficLoading)
        }
        // Counted before the request, so the value includes the current attempt when the failure
        // branch reads it.
        model.tryCount++
        if (subscriptionItem.id.isEmpty()) {
            model.sendEvent(MainEvent.TrafficLoadingFailure(""))
            return
        }
        runCatching {
            val result = model.getAvailableTrafficBySubsIdUseCase.invoke(subscriptionItem.id)
            // Any returned result, including RequestResult.Error, ends the retry chain; only a
            // thrown failure keeps the count.
            model.tryCount = 0
            when (result) {
                is RequestResult.Success -> {
                    model.lastAvailableTraffic = result.data
                    if (mainData != null) {
                        model.sendEvent(
                            MainEvent.DataLoaded(
                                mainData,
                                subscriptionItem,
                                result.data
                            )
                        )
                    } else {
                        // The user may have switched subscriptions while the request ran. If
                        // loading started for A and the current item is now B, the result is
                        // stored but no TrafficLoaded is sent.
                        val currentItem = model.currentSubscriptionItem
                        if (currentItem != null && currentItem.id == subscriptionItem.id) {
                            model.sendEvent(
                                MainEvent.TrafficLoaded(
                                    currentItem.dataLimit,
                                    result.data,
                                    currentItem.isUnlimited
                                )
                            )
                        }
                    }
                }
                is RequestResult.Error -> {
                    if (mainData != null) {
                        model.sendEvent(MainEvent.DataLoadingFailure(result.error))
                    } else {
                        model.sendEvent(MainEvent.TrafficLoadingFailure(result.error))
                    }
                }
            }
        }.onFailure {
            // Retry two seconds later until three attempts have failed in a row
            if (model.tryCount < 3) {
                // Trace: attempts 1 and 2 throw with tryCount at 1 and 2, so each waits 2000 ms
                // and calls loadTraffic again. Attempt 3 throws with tryCount at 3, which resets
                // the counter and sends a failure.
                delay(2000)
                model.loadTraffic(subscriptionItem, mainData)
            } else {
                model.tryCount = 0
                if (mainData != null) {
                    model.sendEvent(MainEvent.DataLoadingFailure(""))
                } else {
                    model.sendEvent(MainEvent.TrafficLoadingFailure(""))
                }
            }
        }
    }
}
