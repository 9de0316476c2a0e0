/*
 * Defines the closed set of events about subscriptions: loading and errors, list contents,
 * selection, name editing, deletion, auth type and VPN disconnect. Because the class is sealed,
 * every subtype is declared here, so a `when` over an event can cover all cases without an else
 * branch. Cases without payload are data objects, single instances with value equality and a
 * readable toString, while cases with payload are data classes compared by their fields.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.ui.AuthType
import io.zalvaro.android.core.data.ui.SubscriptionItem

sealed class SubscriptionsEvent {
    data class Error(val error: String) : SubscriptionsEvent()
    data object ShowLoading : SubscriptionsEvent()
    data object HideLoading : SubscriptionsEvent()
    data object EditNameClick : SubscriptionsEvent()
    data object ClearSubscriptionSelection : SubscriptionsEvent()
    data object LoadTraffics : SubscriptionsEvent()
    /**
     * Being a data class, two list-carrying events are equal when their lists hold equal items in
     * the same order.
     */
    data class SetSubscriptions(val subscriptions: List<SubscriptionItem>) :
        SubscriptionsEvent()

    data class ListUpdated(val subscriptions: List<SubscriptionItem>) : SubscriptionsEvent()

    /**
     * forceLoad defaults to false, so LoadSubscriptions() equals LoadSubscriptions(false); only an
     * explicit true differs.
     */
    data class LoadSubscriptions(
        val forceLoad: Boolean = false
    ) : SubscriptionsEvent()

    data object SubscriptionsEmpty : SubscriptionsEvent()
    data object ShowAddSubscriptionDialog : SubscriptionsEvent()
    data object LogoutSuccess : SubscriptionsEvent()
    data class DeleteSubscription(val subscription: SubscriptionItem) : SubscriptionsEvent()

    data class SubscriptionNameEditedSuccess(
        val subscriptions: List<SubscriptionItem>
    ) : SubscriptionsEvent()

    data class SubscriptionNameEditedError(
        val error: String
    ) : SubscriptionsEvent()
    data class ShowDeleteDialog(val subscription: SubscriptionItem) : SubscriptionsEvent()
    data class OnSubscriptionEditClicked(val subscription: SubscriptionItem) : SubscriptionsEvent()
    data class UpdateItem(val subscription: SubscriptionItem) : SubscriptionsEvent()
    /**
     * The proposed name travels beside the item instead of inside it.
     */
    data class OnSubscriptionNameEdited(
        val subscription: SubscriptionItem,
        val newName: String
    ) : SubscriptionsEvent()

    /**
     * Any number of tunnel ids fits in one event, including none; the list is not checked here.
     */
    data class DisconnectVpn(val tunnelIds: List<String>) : SubscriptionsEvent()
    data object ClearJob : SubscriptionsEvent()

    data class OnSubscriptionNameEditFailure(
        val error: String
    ) : SubscriptionsEvent()

    data class OnSubscriptionClicked(
        val subscription: SubscriptionItem
    ) : SubscriptionsEvent()

    data class SubscriptionChanged(val subscription: SubscriptionItem) : SubscriptionsEvent()
    data class SubscriptionsLoaded(val subscriptions: List<SubscriptionItem>) :
        SubscriptionsEvent()

    data class SubscriptionsLoadingFailure(val error: String) : SubscriptionsEvent()
    data class AddNewSubscriptionKey(val key: String) : SubscriptionsEvent()
    /**
     * Paired with SetStoppedState below; neither carries data.
     */
    data object ResetStoppedState : SubscriptionsEvent()
    data object RequestAuthType : SubscriptionsEvent()
    data class AuthTypeReady(val authType: AuthType) : SubscriptionsEvent()
    data object SetStoppedState : SubscriptionsEvent()

    /**
     * Names the subscription by id rather than the whole item; selected tells whether it is being
     * marked or unmarked.
     */
    data class UpdateSubscriptionSelection(
        val subscriptionId: String,
        val selected: Boolean
    ) : SubscriptionsEvent()

    /**
     * A subscription with several server locations was picked from the list.
     */
    data class MultiItemClick(val item: SubscriptionItem) : SubscriptionsEvent()
}
