/*
 * Shows how to change the payment method of a subscription and sends the user to the place where
 * that change is made. onCreateView injects dependencies and reads the subscription from the
 * "SUBSCRIPTION" argument as JSON. onViewCreated uses it to pick the description text and the
 * target of the go button, wires the back and support buttons, and collects view model events for
 * as long as the view exists.
 */
package io.zalvaro.android.app.ui.change_payment_type

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import io.zalvaro.android.app.App
import io.zalvaro.android.app.databinding.FragmentChangePaymentTypeBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.MenuEvent
import io.zalvaro.android.core.ui.change_payment_type.ChangePaymentTypeViewModel
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import kotlinx.coroutines.launch

class ChangePaymentTypeFragment : Fragment() {

    /**
     * Stays null when the argument is missing, and then the description and the go button are left
     * unconfigured.
     */
    private var subscription: SubscriptionItem? = null

    /**
     * The view model is created lazily on first access, which happens in observeEvents, using the
     * factory from the application component.
     */
    private val viewModel: ChangePaymentTypeViewModel by viewModels { getComponent().viewModelFactory }
    private lateinit var binding: FragmentChangePaymentTypeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        getComponent().inject(this)
        // The argument is decoded again on each onCreateView, so a recreated view parses the same
        // JSON again.
        arguments?.getString("SUBSCRIPTION")?.let {
            subscription =
                Gson().fromJson(it, SubscriptionItem::class.java)
        }
        binding = FragmentChangePaymentTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applySystemBarInsetsAsPadding()
        observeEvents()
        binding.changePaymentTypeBackBtn.setOnClickListener {
            goBack()
        }
        binding.changePaymentTypeSupport.setThrottledClickListener {
            OuterNavigation.writeToSupport(requireContext())
        }
        // If isGooglePay is true, the screen shows the store text and the button opens the Play
        // subscriptions page; if false, it shows the plain banner and the button opens the profile
        // in a browser.
        subscription?.let { subscriptionItem ->
            binding.changePaymentTypeDescription.text =
                if (subscriptionItem.isGooglePay)
                    requireContext().resources.getString(R.string.my_subscription_view_change_payment_stores_payment_description)
                else
                    requireContext().resources.getString(R.string.pay_change_plain_banner)
            binding.changePaymentTypeGo.setClickAction {
                if (subscriptionItem.isGooglePay) {
                    // runCatching swallows a failure to start the activity, such as no app that
                    // can handle the link, so the tap does nothing instead of crashing.
                    runCatching {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/account/subscriptions")
                            )
                        )
                    }
                } else {
                    OuterNavigation.openZalvaRoProfileInBrowser(requireContext())
                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * requireActivity throws if the fragment is not attached, and the application context must be
     * an App.
     */
    private fun getComponent(): ApplicationComponent =
        (requireActivity().applicationContext as App).appComponent

    private fun observeEvents() {
        // The collection is bound to the view lifecycle scope, so it is cancelled in onDestroyView
        // and started again for each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { handleEvent(it) }
        }
    }

    private fun handleEvent(event: MenuEvent) {
        when (event) {
            else -> {
                // do nothing
            }
        }
    }

    private fun goBack() {
        safePopBackStack()
    }
}
