/*
 * Forwards a typed key to addSubscription when the add view reopens after recreation.
 */
package io.zalvaro.android.app.ui.subscriptions

class ViewCreatedSubscriptionAdder(private val fragment: SubscriptionsFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.addSubscription(url)
    }
}
