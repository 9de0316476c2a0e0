/*
 * Onboarding screen with two paths, logging in by email or reading how to log in. The fragment and
 * its view model both come from the application's ApplicationComponent: the fragment injects
 * itself in onCreateView, and the view model is built by the component's factory. Once the view
 * exists, the fragment applies system-bar insets, starts collecting the view model's liveEvent,
 * wires the buttons and reports SetShown. Each button reports its event to the view model first
 * and then navigates.
 */
package io.zalvaro.android.app.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentOnboardingBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.events.OnboardingEvent
import io.zalvaro.android.core.ui.onboarding.OnboardingViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.setThrottledClickListener
import kotlinx.coroutines.launch

class OnboardingFragment : Fragment() {

    private lateinit var binding: FragmentOnboardingBinding

    /**
     * The factory is read lazily on the first access to viewModel, which happens in onViewCreated,
     * when the activity is attached.
     */
    private val viewModel: OnboardingViewModel by viewModels {
        getComponent().viewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Injection happens before inflation. getComponent() needs requireActivity(), which would
        // throw if the fragment were detached.
        getComponent().inject(this)
        binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applySystemBarInsetsAsPadding()
        // Collection is launched before SetShown is sent to the view model.
        observeEvents()
        initViews()
        viewModel.handleEvent(OnboardingEvent.SetShown)
    }

    private fun getComponent(): ApplicationComponent {
        // The cast throws ClassCastException if the application context is not an App.
        return (requireActivity().applicationContext as App).appComponent
    }

    private fun initViews() {
        binding.onboardingLoginBtn.setThrottledClickListener {
            // The event goes to the view model before navigation leaves this screen.
            sendEventToViewModel(OnboardingEvent.OpenLogin)
            goToLogin()
        }
        binding.onboardingForgetBtn.setThrottledClickListener {
            sendEventToViewModel(OnboardingEvent.OpenHowToLogin)
            goToHowToLogin()
        }
    }

    private fun sendEventToViewModel(event: OnboardingEvent) {
        viewModel.handleEvent(event)
    }

    private fun observeEvents() {
        // The view-lifecycle scope cancels this collector when the view is destroyed, and the next
        // onViewCreated starts a new one, so collectors never pile up.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect {
                handleEvent(it)
            }
        }
    }

    private fun handleEvent(event: OnboardingEvent) {


    }

    private fun goToLogin() {
        safeNavigate(R.id.action_onboarding_to_login_by_email)
    }

    private fun goToHowToLogin() {
        safeNavigate(R.id.action_onboarding_to_how_to_login)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
