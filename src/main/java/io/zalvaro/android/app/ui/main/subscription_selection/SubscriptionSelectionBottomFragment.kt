/*
 * Bottom sheet that lists the saved subscriptions as rows and marks the selected one. It reads
 * both from the parent fragment's SubscriptionsViewModel. A tap sends SubscriptionChanged to that
 * same view model and dismisses the sheet, so the parent picks up the choice from its own state.
 */
package io.zalvaro.android.app.ui.main.subscription_selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import io.zalvaro.android.app.App
import io.zalvaro.android.app.common.BaseBottomSheetDialogFragment
import io.zalvaro.android.app.databinding.FragmentSubscriptionSelectionBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.SubscriptionsEvent
import io.zalvaro.android.core.ui.subscriptions.SubscriptionsViewModel
import io.zalvaro.android.core.views.subscription_selector.SubscriptionSelectionItemView

/**
 * The view model is scoped to requireParentFragment(), so the sheet must be shown through a parent
 * fragment's childFragmentManager; otherwise that call throws IllegalStateException on first view
 * model access.
 */
class SubscriptionSelectionBottomFragment : BaseBottomSheetDialogFragment<FragmentSubscriptionSelectionBinding>() {
    // Shares the view model of the parent fragment
    private val viewModel: SubscriptionsViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { component.viewModelFactory }
    )

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSubscriptionSelectionBinding
        get() = FragmentSubscriptionSelectionBinding::inflate

    /**
     * This is resolved on each access and works only while attached, with an application context
     * that is an App.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Old rows are cleared first, so running initView again does not duplicate them.
        binding?.subscriptionSelectorList?.removeAllViews()
        val subscriptions = viewModel.getSavedSubscriptions()
        val activeSubscription = viewModel.getSelectedSubscription()

        subscriptions.forEach { subscription ->
            val itemView = SubscriptionSelectionItemView(requireContext()).apply {
                // Rows are matched by id, so a null selection marks no row.
                bind(
                    subscription = subscription,
                    isSelected = activeSubscription?.id == subscription.id,
                    onSelectAction = {
                        viewModel.handleEvent(
                            SubscriptionsEvent.SubscriptionChanged(subscription)
                        )
                        dismiss()
                    }
                )
            }
            binding?.subscriptionSelectorList?.addView(itemView)
        }
    }

    companion object {
        private const val TAG = "SubscriptionSelectionBottomFragment"

        fun showSubscriptionSelectionBottomFragment(fm: FragmentManager) {
            // Showing is skipped when a fragment with this tag already exists, so repeated taps do
            // not stack sheets.
            val fragment = fm.findFragmentByTag(TAG)
            if (fragment == null) {
                SubscriptionSelectionBottomFragment().show(fm, TAG)
            }
        }
    }
}
