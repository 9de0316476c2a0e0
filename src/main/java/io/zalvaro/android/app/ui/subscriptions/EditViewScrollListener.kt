/*
 * Waits for a smooth scroll to stop and then opens the rename view for one subscription; it must
 * be added before the scroll starts.
 */
package io.zalvaro.android.app.ui.subscriptions

import androidx.recyclerview.widget.RecyclerView

import io.zalvaro.android.core.data.ui.SubscriptionItem

class EditViewScrollListener(private val fragment: SubscriptionsFragment, private val subscription: SubscriptionItem) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Open the edit view once the smooth scroll has come to rest
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Removed first, so a later idle state from some other scroll does not open the rename
            // view again.
            recyclerView.removeOnScrollListener(this)
            fragment.showEditViewDirectly(subscription)
        }
    }
}
