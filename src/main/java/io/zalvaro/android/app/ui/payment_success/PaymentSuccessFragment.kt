/*
 * Shows a confirmation screen after a payment and sends the user on to the main screen.
 * onCreateView reads the IS_BUY flag, reports it to the view model, and inflates the layout.
 * onViewCreated picks the description text from that flag and forwards Next clicks to the view
 * model. Both the view model's OpenMain event and the system back press end in goToMain, which
 * passes CLEAR_ALL_DATA set to true.
 */
package io.zalvaro.android.app.ui.payment_success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentPaymentSuccessBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.events.PaymentSuccessEvent
import io.zalvaro.android.core.ui.payment_success.PaymentSuccessViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.safeNavigate
import kotlinx.coroutines.launch

class PaymentSuccessFragment : Fragment() {
    private lateinit var binding: FragmentPaymentSuccessBinding

    /**
     * Created lazily on first access in onCreateView, using the application component's factory.
     */
    private val viewModel: PaymentSuccessViewModel by viewModels { component.viewModelFactory }

    /**
     * Stays false when arguments are null or lack IS_BUY; it chooses both the view model action
     * type and the description string.
     */
    private var isBuy = false

    private var isTrialPurchase = false

    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        component.inject(this)
        isBuy = arguments?.getBoolean("IS_BUY", false) ?: false
        isTrialPurchase = arguments?.getBoolean("IS_TRIAL_PURCHASE", false) ?: false
        // Sent before the view exists, so the view model knows the action type before any click
        // can reach it.
        viewModel.handleEvent(PaymentSuccessEvent.SetActionType(isBuy))

        binding = FragmentPaymentSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applySystemBarInsetsAsPadding()
        observeEvents()
        binding.paymentSuccessNext.setOnClickListener {
            viewModel.handleEvent(PaymentSuccessEvent.NextClick)
        }
        // A purchase shows tariff_sale_paid; otherwise payment_success_description_not_buy is
        // shown.
        val description = requireContext().resources.getString(if (isBuy)
            io.zalvaro.android.core.R.string.tariff_sale_paid
        else io.zalvaro.android.core.R.string.payment_success_description_not_buy)
        binding.paymentSuccessDescription.text = description
        // Enabled from the start, so back always goes to main instead of returning into the
        // payment flow. It is removed together with the view.
        val backPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    goToMain()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun observeEvents() {
        // Collection is bound to the view lifecycle, so it stops in onDestroyView and restarts if
        // the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { event ->
                handleEvent(event)
            }
        }
    }

    private fun handleEvent(event: PaymentSuccessEvent) {
        // Only OpenMain leads anywhere; this screen ignores every other event.
        when (event) {
            is PaymentSuccessEvent.OpenMain -> {
                goToMain()
            }

            else -> {
                // Nothing to do
            }
        }
    }

    private fun goToMain() {
        val bundle = Bundle()
        bundle.putBoolean("CLEAR_ALL_DATA", true)
        safeNavigate(R.id.action_paymentSuccess_to_main, bundle)
    }
}
