/*
 * Forwards a key typed into the add view to the fragment's addSubscription.
 */
package io.zalvaro.android.app.ui.subscriptions

class DialogSubscriptionAdder(private val fragment: SubscriptionsFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.addSubscription(url)
    }
}
