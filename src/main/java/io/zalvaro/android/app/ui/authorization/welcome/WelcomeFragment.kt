/*
 * Shows the welcome screen of the authorization flow. Four buttons send AuthorizationEvent values
 * to a WelcomeViewModel, and the events the view model emits on liveEvent are collected back here
 * and turned into navigation. The application's ApplicationComponent both injects this fragment
 * and supplies the view model factory.
 */
package io.zalvaro.android.app.ui.authorization.welcome

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentWelcomeBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.events.AuthorizationEvent
import io.zalvaro.android.core.ui.authorization.welcome.WelcomeViewModel
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.setThrottledClickListener
import kotlinx.coroutines.launch

class WelcomeFragment : Fragment() {

    /**
     * The factory lambda runs on first access to viewModel, in observeEvents or a click listener,
     * by which point the fragment is attached and getComponent can reach the activity.
     */
    private val viewModel: WelcomeViewModel by viewModels { getComponent().viewModelFactory }
    private lateinit var binding: FragmentWelcomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        getComponent().inject(this)
        binding = FragmentWelcomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applySystemBarInsetsAsPadding()
        // observeEvents needs only viewLifecycleOwner, but initViews reads the binding, so both
        // must run after onCreateView has assigned it.
        observeEvents()
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun getComponent(): ApplicationComponent {
        // Throws if the fragment is not attached or if the application object is not an App.
        return (requireActivity().applicationContext as App).appComponent
    }

    private fun initViews() {
        binding.welcomeLoginBtn.setThrottledClickListener {
            sendEventToViewModel(AuthorizationEvent.OpenLoginByEmail)
        }

        binding.welcomeBuySubscriptionBtn.setThrottledClickListener {
            sendEventToViewModel(AuthorizationEvent.OpenBuySubscription)
        }

        binding.welcomeSupportBtn.setThrottledClickListener {
            // The support screen is opened directly with the current context, besides reporting
            // the event to the view model.
            OuterNavigation.writeToSupport(requireContext())
            sendEventToViewModel(AuthorizationEvent.OpenWriteToSupport)
        }

        binding.welcomeHaveKeyBtn.setThrottledClickListener {
            sendEventToViewModel(AuthorizationEvent.OpenLoginByKey)
        }
    }

    private fun sendEventToViewModel(event: AuthorizationEvent) {
        viewModel.handleEvent(event)
    }

    private fun observeEvents() {
        // The view-lifecycle scope cancels collection at onDestroyView, so a recreated view starts
        // one fresh collector rather than adding a second.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect(::handleEvent)
        }
    }

    private fun handleEvent(event: AuthorizationEvent) {
        when (event) {
            AuthorizationEvent.OpenBuySubscription -> goToBuySubscription()
            AuthorizationEvent.OpenLoginByEmail -> goToLogin()
            AuthorizationEvent.OpenLoginByKey -> goToLoginByKey()
            AuthorizationEvent.OpenWriteToSupport -> goToSupport()
            else -> {}
        }
    }

    private fun goToBuySubscription() {
    }

    private fun goToLogin() {
        // Navigates to the email login screen through safeNavigate with this navigation graph
        // action id.
        safeNavigate(R.id.action_welcome_to_loginByEmail)
    }

    private fun goToLoginByKey() {
        safeNavigate(R.id.action_welcome_to_loginByKey)
    }

    private fun goToSupport() {
    }
}
