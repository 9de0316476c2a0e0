/*
 * Defines the closed set of events for changing a subscription's server location, so a when over
 * them can be exhaustive. They cover showing and hiding loading, errors and info messages, VPN
 * disconnect and connect with a TunnelConfig, transfer outcomes, and requests to load locations or
 * set the subscription. This class does not implement BaseEvent.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.ZalvaRoInfo
import io.zalvaro.android.core.data.ui.SubscriptionItem
import org.outline.TunnelConfig

sealed class ChangeServerLocationEvent {

    object ShowLoading : ChangeServerLocationEvent()

    data class ShowLoadingBottomSheet(val info: ZalvaRoInfo) : ChangeServerLocationEvent()

    data class Error(val error: ZalvaRoError) : ChangeServerLocationEvent()

    data class Info(val info: ZalvaRoInfo) : ChangeServerLocationEvent()

    data object DisconnectVpn : ChangeServerLocationEvent()

    data object HideLoading : ChangeServerLocationEvent()

    object NoAvailableServerTransferCount : ChangeServerLocationEvent()

    object ServerTransferNotAvailable : ChangeServerLocationEvent()

    data class ConnectVpn(val config: TunnelConfig) : ChangeServerLocationEvent()

    /**
     * Carries the updated subscription plus a flag telling the handler whether the VPN has to be
     * reconnected after the server change.
     */
    data class ServerChangedActions(
        val subscriptionItem: SubscriptionItem,
        val needReconnect: Boolean
    ) : ChangeServerLocationEvent()

    data class ServerTransferSuccess(val subscriptionItem: SubscriptionItem) :
        ChangeServerLocationEvent()

    data object LoadAvailableServerLocations : ChangeServerLocationEvent()

    data class SetSubscription(val subscription: SubscriptionItem) : ChangeServerLocationEvent()
}
