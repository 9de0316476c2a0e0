/*
 * Asks the view model for the auth type, then resets its stopped state, in that order.
 */
package io.zalvaro.android.app.ui.subscriptions

import io.zalvaro.android.core.events.SubscriptionsEvent

suspend inline fun SubscriptionsFragment.requestAuthTypeAndReset() {
    viewModel.handleEvent(SubscriptionsEvent.RequestAuthType)
    viewModel.handleEvent(SubscriptionsEvent.ResetStoppedState)
}
