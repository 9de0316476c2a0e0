/*
 * Defines the closed set of events for choosing a server and buying a subscription, covering
 * server loading, selection, plan changes, purchase, support and error reporting.
 */
package io.zalvaro.android.core.events

import android.app.Activity
import io.zalvaro.android.core.data.ui.PaperServer
import io.zalvaro.android.core.data.ui.SubscriptionItem

sealed class SelectServerEvent {
    data object DefaultError : SelectServerEvent()
    data object HideLoading : SelectServerEvent()
    /**
     * Pairs with Error: this variant carries an Int, while Error carries a ready String message.
     */
    data class ErrorRes(val error: Int) : SelectServerEvent()
    data class Error(val error: String) : SelectServerEvent()
    data object LoadServers : SelectServerEvent()
    data class ServersLoaded(val servers: List<PaperServer>) : SelectServerEvent()
    data class SelectServer(val server: PaperServer) : SelectServerEvent()
    data object ServerClick : SelectServerEvent()
    data class SetSubscription(val subscription: SubscriptionItem) : SelectServerEvent()
    /**
     * Holds a live Activity reference, so the event should not outlive that Activity.
     */
    data class StartPurchase(val activity: Activity) : SelectServerEvent()
    data class SetOldSubscriptionId(val subscriptionId: String) : SelectServerEvent()
    data object ShowChangePlanUnavailableDialog : SelectServerEvent()
    data object WriteToSupport : SelectServerEvent()
    data object SubscriptionPaymentSuccess : SelectServerEvent()
}
