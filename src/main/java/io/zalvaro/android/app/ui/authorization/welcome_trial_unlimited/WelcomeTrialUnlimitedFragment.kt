/*
 * Shows a welcome screen with a login button and a subscription button whose title depends on
 * trial availability. On view creation it shows a progress indicator, starts collecting the view
 * model's event stream, wires the buttons to send events to the view model, and asks it to load
 * the app language and the trial subscriptions. Events that come back through the stream either
 * navigate away or set the subscription button's title, reveal the content and hide the progress.
 * Collection runs in the view lifecycle scope, so it stops with the view.
 */
package io.zalvaro.android.app.ui.authorization.welcome_trial_unlimited

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentWelcomeTrialUnlimitedBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.events.AuthorizationEvent
import io.zalvaro.android.core.ui.authorization.welcome_trial_unlimited.WelcomeTrialUnlimitedViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.visibleAnimation
import kotlinx.coroutines.launch

class WelcomeTrialUnlimitedFragment : Fragment() {

    /**
     * Built lazily by the factory from the application component, so the first access must come
     * after the fragment is attached to an activity.
     */
    private val viewModel by viewModels<WelcomeTrialUnlimitedViewModel> {
        getComponent().viewModelFactory
    }

    var handler: Handler? = null
    private lateinit var binding: FragmentWelcomeTrialUnlimitedBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs before inflation, and the cast in getComponent throws unless the
        // application object is App.
        getComponent().inject(this)
        binding = FragmentWelcomeTrialUnlimitedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.background = createPaperBackgroundGradient()
        binding.root.applySystemBarInsetsAsPadding()

        // Collection starts before the load requests below are sent, so replies to them already
        // have a collector.
        observeEvents()
        initViews()
        // The progress stays visible until showWelcome hides it, which happens only once trial
        // subscriptions are loaded or reported unavailable.
        binding.welcomeTrialUnlimitedProgress.show(0)
        sendEventToViewModel(event = AuthorizationEvent.LoadAppLanguage)
        sendEventToViewModel(AuthorizationEvent.LoadTrialSubscriptions)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun getComponent(): ApplicationComponent {
        return (requireActivity().applicationContext as App).appComponent
    }

    private fun initViews() {
        binding.welcomeTrialUnlimitedLoginBtn.setActive()
        binding.welcomeTrialUnlimitedLoginBtn.setClickAction(
            { sendEventToViewModel(event = AuthorizationEvent.OpenLoginByEmail) })
        binding.welcomeTrialUnlimitedBuySubscriptionBtn.setClickAction(
            { sendEventToViewModel(event = AuthorizationEvent.OpenBuySubscription) })
    }

    private fun sendEventToViewModel(event: AuthorizationEvent) {
        viewModel.handleEvent(event)
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getLiveEvent().collect { event ->
                handleEvent(event = event)
            }
        }
    }

    private fun handleEvent(event: AuthorizationEvent) {
        // Skips events that arrive after the view is gone, when the binding would point at
        // destroyed views.
        if (view == null) return

        when (event) {
            AuthorizationEvent.OpenBuySubscription -> goToBuySubscription()
            AuthorizationEvent.OpenLoginByEmail -> goToLogin()
            is AuthorizationEvent.AppLanguageReady -> initPolicyView(appLanguage = event.appLanguage)

            is AuthorizationEvent.TrialSubscriptionsLoaded -> handleTrialSubscriptionsLoaded(
                isTrialUsed = event.isTrialUsed,
            )

            // With no trial data, the button gets the same buy title as when the trial is already
            // used.
            AuthorizationEvent.TrialSubscriptionsUnavailable -> showWelcome(
                buttonTitleRes = io.zalvaro.android.core.R.string.purchase_button_buy,
            )

            else -> {}
        }
    }

    /**
     * For example, isTrialUsed = false gives the trial start title, while true gives the buy
     * title.
     */
    private fun handleTrialSubscriptionsLoaded(isTrialUsed: Boolean) {
        showWelcome(
            buttonTitleRes = if (isTrialUsed) {
                io.zalvaro.android.core.R.string.purchase_button_buy
            } else {
                io.zalvaro.android.core.R.string.trial_button_start
            },
        )
    }

    private fun showWelcome(@StringRes buttonTitleRes: Int) {
        binding.welcomeTrialUnlimitedBuySubscriptionBtn.setButtonTitle(getString(buttonTitleRes))
        // The title is set first so the content never appears with a stale button label.
        binding.welcomeTrialUnlimitedRoot.visibleAnimation()
        binding.welcomeTrialUnlimitedProgress.hide()
    }

    private fun goToLogin() {
        safeNavigate(R.id.action_welcome_trial_unlimited_to_loginByEmail)
    }

    private fun goToBuySubscription() {
        safeNavigate(R.id.action_welcome_trial_unlimited_to_subscriptionsTrialOffer)
    }

    private fun initPolicyView(appLanguage: AppLanguage) {
    }
}
