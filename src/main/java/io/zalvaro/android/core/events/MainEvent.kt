/*
 * Declares the closed set of events used on the main screen: user actions such as clicks, requests
 * to load data or to connect, and results such as loaded data, traffic figures, errors and
 * connection state. Because the parent is sealed, a when over MainEvent can be exhaustive, so
 * adding a subtype makes every such exhaustive when handle it. Cases without a payload are data
 * objects, singletons whose toString is their own name. Cases with a payload are data classes
 * compared by value, so two events built from equal arguments are equal. Only DataLoaded computes
 * anything, and that is a default for one flag.
 */
package io.zalvaro.android.core.events

import android.content.Context
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.data.ui.AvailableTraffic
import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.analytics.AnalyticsSwitchToAnotherSubscriptionPlace
import org.outline.TunnelConfig
import io.zalvaro.android.core.data.ui.ZalvaRoError

sealed class MainEvent {
    data object MenuClick : MainEvent()
    data object LoadAllData : MainEvent()
    data object ReloadData : MainEvent()

    data object RetryConnect : MainEvent()

    /**
     * The same failure comes in two payload forms: free text here and a plain Int in the next
     * case. Nothing in this class links the two.
     */
    data class DataLoadingFailure(val error: String) : MainEvent()
    data class DataLoadingFailureInt(val error: Int) : MainEvent()
    /**
     * isAvailableChangeServerLocation is computed from the subscription only when the caller
     * leaves it out: availableTransfersCount 0 gives false, and 2 gives true. A value passed
     * explicitly wins over the count. traffic is nullable, so a loaded event need not carry
     * traffic figures.
     */
    data class DataLoaded(
        val mainData: MainData,
        val selectedSubscription: SubscriptionItem,
        val traffic: AvailableTraffic?,
        val isAvailableChangeServerLocation: Boolean = selectedSubscription.availableTransfersCount > 0
    ) : MainEvent()

    data object LoadTraffic : MainEvent()

    data object TrafficLoading : MainEvent()
    data class TrafficLoaded(
        val totalTraffic: Int,
        val traffic: AvailableTraffic,
        val isUnlimited: Boolean
    ) : MainEvent()
    data class TrafficLoadingFailure(val error: String) : MainEvent()

    data class OpenChangeSubscription(val subscriptionItem: SubscriptionItem) : MainEvent()
    /**
     * needReconnect travels with the chosen subscription, so one event says both which plan to
     * switch to and whether a reconnect is wanted.
     */
    data class ChangeSubscription(val subscriptionItem: SubscriptionItem, val needReconnect: Boolean) : MainEvent()
    data object ChangePlanError : MainEvent()

    data class ClearAllData(val needClear: Boolean) : MainEvent()
    data object HideMainLoading : MainEvent()

    data object SubscriptionChanged : MainEvent()
    data object SelectAnotherSubsFromList : MainEvent()

    data object ShowAllSubscriptions : MainEvent()

    data object ChangeSubscriptionClick : MainEvent()

    data class SwitchSubscription(val from: AnalyticsSwitchToAnotherSubscriptionPlace) : MainEvent()

    data object CheckTokenExpiration : MainEvent()
    data object DisconnectVpn : MainEvent()

    data class SaveLocale(val appLanguage: AppLanguage) : MainEvent()

    /**
     * This event carries an Android Context, so it keeps that Context reachable for as long as the
     * event object is held. Its generated equals and toString include the Context as well.
     */
    data class ClearLocalData(val ctx: Context) : MainEvent()

    data object OpenError : MainEvent()
    data class ConnectVpn(val config: TunnelConfig) : MainEvent()

    data object CheckInternetConnection : MainEvent()

    data object GetCurrentConfigAndStartConnection : MainEvent()
    data object UnregisterPreferencesChange : MainEvent()

    data object RegisterPreferencesChange : MainEvent()

    data object ConfigLocale : MainEvent()

    data object NeedAuth : MainEvent()

    data object ConnectionVpnFailure : MainEvent()
    data class UpdateVpnConnectionState(val connectionState: ConnectionStateEvent) : MainEvent()

    data object ApiErrorTryToShowDisconnectVpnState : MainEvent()
    data object ApiErrorShowSupportState : MainEvent()
    data object ApiError : MainEvent()

    data object TokenNeedRefresh : MainEvent()

    data object CheckInternetConnectionForReconnecting : MainEvent()

    data object PrepareVpnConnectionAfterCheckInternet : MainEvent()

    data object NoInternet : MainEvent()
    /**
     * Unlike the neighbouring config events, config here may be null, so any handler has to cover
     * the null case.
     */
    data class CheckLastTunnelStatus(val config: TunnelConfig?) : MainEvent()
    data class StartConnectionWithConfig(val config: TunnelConfig) : MainEvent()
    data class SwitchCurrentConfig(val config: TunnelConfig) : MainEvent()
    data object SaveCurrentConfigObject : MainEvent()
    data object GetLastConfigToCheckStatus : MainEvent()

    data object PrepareConnectVpn : MainEvent()
    data object OpenSubscriptionOffer : MainEvent()

    /**
     * First event of the screen; isTv tells the view model which program shows it.
     */
    data class Init(val isTv: Boolean) : MainEvent()
    data class Error(val error: ZalvaRoError) : MainEvent()
    data object GoToStart : MainEvent()
    data object OpenLoginByEmail : MainEvent()
    data object UserNotFoundLogout : MainEvent()
    data object NoPurchaseLogout : MainEvent()
    data object ShowNoPurchaseNotification : MainEvent()
    data object ShowNoAllowingAppsForVpnAlert : MainEvent()
    data object DisconnectVpnForError : MainEvent()
    data object HideCommonConnectLoading : MainEvent()
    /**
     * isVpnConnected records whether the VPN was up when the internet check failed, so one event
     * covers both outcomes.
     */
    data class InternetNotAvailableAfterCheckVpn(val isVpnConnected: Boolean) : MainEvent()

    data object GetCurrentSubscriptionForChangeServerLocation : MainEvent()
    data class OpenChangeServerLocation(val subscription: SubscriptionItem) : MainEvent()
    /**
     * The result the change-server-location screen returned: whether its hint may be shown.
     */
    data class SetServerLocationResult(val isAllowedShow: Boolean) : MainEvent()
    /**
     * afterDelay is true when asked again once a self-hiding state text has been shown.
     */
    data class RequestServerLocationViewState(val afterDelay: Boolean) : MainEvent()
    /**
     * stateTitle is nullable, so a ready state can carry no text. visibility, titleColor and
     * height are plain Ints with no range enforced here.
     */
    data class ServerLocationViewStateReady(
        val visibility: Int,
        val stateTitle: String?,
        val titleColor: Int,
        val needScaleAnimation: Boolean,
        val needHideAfterDelay: Boolean,
        val height: Int,
    ) : MainEvent()
    /**
     * needReconnect: the tunnel was up and must be rebuilt with the new config, otherwise just
     * connect.
     */
    data class CurrentConfigSwitched(val needReconnect: Boolean) : MainEvent()
    data object ChangeSubscriptionNotTrafficTrigger : MainEvent()

    data object CheckIfNeedShowOnboarding : MainEvent()
    data class ShowOnboardingChangeServerLocation(val subsCount: Int) : MainEvent()
    data object ShowOnboardingTunneling : MainEvent()
}
