/*
 * Shows the welcome trial screen and sends its user actions through WelcomeTrialViewModel. Button
 * clicks go to the view model as AuthorizationEvent values. The fragment collects the view model's
 * liveEvent stream and reacts: navigation events open the login or subscription destinations, and
 * AppLanguageReady sets up the policy links.
 */
package io.zalvaro.android.app.ui.authorization.welcome_trial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentWelcomeTrialBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.events.AuthorizationEvent
import io.zalvaro.android.core.ui.authorization.welcome_trial.WelcomeTrialViewModel
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.safeNavigate
import kotlinx.coroutines.launch

class WelcomeTrialFragment : Fragment() {
    /**
     * The factory comes from the application component and is resolved lazily, on first access in
     * observeEvents.
     */
    private val viewModel: WelcomeTrialViewModel by viewModels { getComponent().viewModelFactory }
    private lateinit var binding: FragmentWelcomeTrialBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs before inflation and before onViewCreated first touches the view model.
        getComponent().inject(this)
        binding = FragmentWelcomeTrialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.background = createPaperBackgroundGradient()
        binding.root.applySystemBarInsetsAsPadding()
        // Collection starts before LoadAppLanguage is sent below, so an AppLanguageReady emitted
        // in reply has a listener and the policy links get bound.
        observeEvents()
        initViews()
        viewModel.handleEvent(AuthorizationEvent.LoadAppLanguage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun getComponent(): ApplicationComponent {
        // requireActivity throws if the fragment is detached, and the cast fails unless the
        // application class is App.
        return (requireActivity().applicationContext as App).appComponent
    }

    private fun initViews() {
        binding.welcomeTrialLoginBtn.setClickAction { sendEventToViewModel(AuthorizationEvent.OpenLoginByEmail) }
        binding.welcomeTrialBuySubscriptionBtn.setClickAction { sendEventToViewModel(AuthorizationEvent.OpenBuySubscription) }
    }

    private fun sendEventToViewModel(event: AuthorizationEvent) = viewModel.handleEvent(event)

    private fun observeEvents() {
        // Collection is tied to the view lifecycle, so it stops at onDestroyView and never touches
        // a binding left from a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { handleEvent(it) }
        }
    }

    private fun handleEvent(event: AuthorizationEvent) {
        // Any other AuthorizationEvent goes to the empty else branch and is ignored.
        when (event) {
            AuthorizationEvent.OpenBuySubscription -> goToBuySubscription()
            AuthorizationEvent.OpenLoginByEmail -> goToLogin()
            AuthorizationEvent.OpenLoginByKey -> goToLoginByKey()
            AuthorizationEvent.OpenWriteToSupport -> goToSupport()
            is AuthorizationEvent.AppLanguageReady -> initPolicyView(event.appLanguage)
            else -> {}
        }
    }

    private fun initPolicyView(appLanguage: AppLanguage) {
        binding.welcomeTrialPrivacyPolicy.bind({ OuterNavigation.openUserAgreement(requireContext()) }, { OuterNavigation.openPrivacyPolicy(requireContext()) })
    }

    private fun goToLogin() {
        // The action id must start from this fragment's destination in the navigation graph.
        safeNavigate(R.id.action_welcome_trial_to_loginByEmail)
    }

    private fun goToBuySubscription() {
        safeNavigate(R.id.action_welcome_trial_to_subscriptionsTrialOffer)
    }

    private fun goToLoginByKey() {
        safeNavigate(R.id.action_welcome_to_loginByKey)
    }

    private fun goToSupport() {
    }
}
