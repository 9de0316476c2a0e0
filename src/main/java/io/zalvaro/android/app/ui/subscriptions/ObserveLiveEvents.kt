/*
 * Hands each live event from the view model to the fragment's handleEvent, suspending while it
 * collects.
 */
package io.zalvaro.android.app.ui.subscriptions

suspend inline fun SubscriptionsFragment.observeLiveEvents() {
    viewModel.liveEvent.collect { event -> handleEvent(event) }
}
