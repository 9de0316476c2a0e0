/*
 * Screen shown after a payment, whose description depends on an IS_BUY argument and whose every
 * exit leads to the main screen. createBinding injects dependencies, reads the argument and passes
 * it to the view model before the layout is inflated. onViewCreated then starts collecting the
 * view model's events and wires up the Next button and back handling. Next and the select key send
 * NextClick, and navigation happens only when an OpenMain event comes back. The back key and
 * system back navigate directly, bypassing the view model.
 */
package io.zalvaro.android.television.ui.payment_success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentPaymentSuccessBinding
import io.zalvaro.android.core.events.PaymentSuccessEvent
import io.zalvaro.android.core.ui.payment_success.PaymentSuccessViewModel
import io.zalvaro.android.television.App
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.ui.base.BaseFragment

import kotlinx.coroutines.launch

class PaymentSuccessFragment : BaseFragment<FragmentPaymentSuccessBinding>() {
    /**
     * This is false when there are no arguments or no IS_BUY key. It is set in createBinding and
     * read again in onViewCreated for the description.
     */
    private var isBuy: Boolean = false

    /**
     * The view model is created lazily from the application component's factory and is first
     * touched in createBinding.
     */
    private val viewModel: PaymentSuccessViewModel by viewModels<PaymentSuccessViewModel> { getComponent().viewModelFactory }

    override fun createBinding(inflater: LayoutInflater): FragmentPaymentSuccessBinding {
        getComponent().inject(this)

        isBuy = arguments?.getBoolean("IS_BUY", false) ?: false
        // The action type is sent before inflation, so the view model has it before any NextClick
        // can arrive.
        viewModel.handleEvent(PaymentSuccessEvent.SetActionType(isBuy))

        return FragmentPaymentSuccessBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // restarts with a new view.
        observeEvents()

        binding.paymentSuccessNext.setOnClickListener {
            viewModel.handleEvent(PaymentSuccessEvent.NextClick)
        }

        binding.paymentSuccessDescription.text =
            requireContext().resources.getString(
                if (isBuy) io.zalvaro.android.core.R.string.tariff_sale_paid else io.zalvaro.android.core.R.string.payment_success_description_not_buy,
            )

        // The callback is tied to the view lifecycle and enabled immediately. It replaces the
        // default back behaviour with navigation to main.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    goToMain()
                }
            },
        )

        // The Next button is marked selected so its selected-state styling applies from the start.
        binding.paymentSuccessNext.isSelected = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The select key behaves exactly like clicking Next and goes through the view model.
     */
    override fun onKeySelectClicked() {
        viewModel.handleEvent(PaymentSuccessEvent.NextClick)
    }

    override fun onKeyBackClicked() {
        goToMain()
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect {
                handleEvent(it)
            }
        }
    }

    private fun handleEvent(event: PaymentSuccessEvent) {
        when (event) {
            // Any other event is ignored.
            PaymentSuccessEvent.OpenMain -> {
                goToMain()
            }

            else -> {}
        }
    }

    private fun goToMain() {
        val bundle = Bundle()
        // CLEAR_ALL_DATA is set to true on every route from this screen to main, including back.
        bundle.putBoolean("CLEAR_ALL_DATA", true)
        findNavController().navigate(R.id.action_paymentSuccess_to_main, bundle)
    }

    private fun getComponent(): ApplicationComponent = (requireActivity().applicationContext as App).appComponent
}
