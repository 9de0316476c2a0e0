/*
 * A sealed event set whose only case reports a changed subscription item.
 */
package io.zalvaro.android.core.events

import io.zalvaro.android.core.data.ui.SubscriptionItem

sealed class SubscriptionActionEvent {
    data class SubscriptionChanged(val subscription: SubscriptionItem) : SubscriptionActionEvent()
}
