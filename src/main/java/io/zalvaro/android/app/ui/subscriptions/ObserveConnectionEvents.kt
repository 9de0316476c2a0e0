/*
 * Hands each connection event from the view model to the fragment's handler, suspending while it
 * collects.
 */
package io.zalvaro.android.app.ui.subscriptions

suspend inline fun SubscriptionsFragment.observeConnectionEvents() {
    viewModel.connectionEvent.collect { event -> handleConnectionEvents(event) }
}
