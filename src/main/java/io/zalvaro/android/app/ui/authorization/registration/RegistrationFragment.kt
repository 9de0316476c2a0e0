/*
 * Runs the first registration step, where the user enters an email to get a code. Input changes
 * and button taps go to the view model as events. Its liveEvent stream comes back through
 * handleEvent, which shows the loader, passes errors to the activity's error view, or opens the
 * code screen with the email as an argument. Each time the view is created, the fragment reports
 * OpenScreen and restores the loader if a request is still running. Back is ignored while the
 * loader shows.
 */
package io.zalvaro.android.app.ui.authorization.registration

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentRegistrationBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.events.RegistrationEvent
import io.zalvaro.android.core.ui.authorization.registration.RegistrationParams
import io.zalvaro.android.core.ui.authorization.registration.RegistrationViewModel
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.createPaperBackgroundGradient
import io.zalvaro.android.core.utils.hideKeyboard
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import kotlinx.coroutines.launch

class RegistrationFragment : Fragment() {

    private lateinit var binding: FragmentRegistrationBinding
    /**
     * Scoped to the fragment, not its view, so it survives view recreation and keeps
     * isRequestInFlight across it.
     */
    private val viewModel: RegistrationViewModel by viewModels { component.viewModelFactory }
    private val parentActivity: ZalvaRoActivity get() = requireActivity() as ZalvaRoActivity
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        component.inject(this)
        binding = FragmentRegistrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.background = createPaperBackgroundGradient()
        binding.root.applySystemBarInsetsAsPadding()
        observeEvents()
        initViews()

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back does nothing while the loader shows, so the screen cannot be left in
                    // the middle of a request.
                    if (binding.registrationLoadingView.isShowing) return

                    if (parentActivity.canGoBack()) {
                        parentActivity.hideBottomSheetViews()
                    } else {
                        safePopBackStack()
                    }
                }
            }
        )

        // Sent on every view creation, including after the view is recreated.
        viewModel.handleEvent(RegistrationEvent.OpenScreen)

        // A request started before the view was recreated is still running.
        if (viewModel.isRequestInFlight) binding.registrationLoadingView.show()
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { handleEvent(it) }
        }
    }

    private fun handleEvent(event: RegistrationEvent) {
        when (event) {
            RegistrationEvent.ShowLoading -> {
                binding.registrationLoadingView.show()
                // The context is null once the fragment is detached, and then the keyboard call is
                // skipped.
                context?.hideKeyboard(binding.registrationEmailInput)
            }
            is RegistrationEvent.CodeSendingToEmailSuccess -> goToCode(event.email)
            is RegistrationEvent.Error -> handleError(event.error)
            else -> Unit
        }
    }

    private fun initViews() {
        binding.registrationTitle.setText(R.string.registration_title)
        binding.registrationDescription.setText(R.string.registration_description)

        binding.registrationEmailInput.bind(onTextChanged = { email ->
            viewModel.updateEmailValue(email)
            // The first well-formed address is reported once, for analytics.
            if (Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
                viewModel.handleEvent(RegistrationEvent.GetCodeActive)
            }
        })

        binding.registrationGetCodeBtn.bind(R.string.registration_get_code) {
            viewModel.handleEvent(RegistrationEvent.GetCode)
        }

        binding.registrationClose.setThrottledClickListener { safePopBackStack() }

        binding.registrationSupportBtn.setText(io.zalvaro.android.core.R.string.launch_support)
        binding.registrationSupportBtn.setThrottledClickListener {
            OuterNavigation.writeToSupport(requireContext())
        }
    }

    private fun handleError(error: ZalvaRoError) {
        binding.registrationLoadingView.hide()
        // Every registration error goes to the activity's shared error view rather than to a field
        // on this screen.
        parentActivity.showErrorView(error)
    }

    private fun goToCode(email: String) {
        binding.registrationLoadingView.hide()
        // The email travels under RegistrationParams.EMAIL, the same key the code screen reads
        // from its arguments.
        safeNavigate(R.id.action_registration_to_code, bundleOf(RegistrationParams.EMAIL to email))
    }
}
