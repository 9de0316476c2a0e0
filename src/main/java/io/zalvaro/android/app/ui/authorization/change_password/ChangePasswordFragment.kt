/*
 * Hosts a screen with back, change-password and write-to-support buttons. Button clicks pass
 * AuthorizationEvent values to the view model through handleEvent. Events collected from the view
 * model's liveEvent drive the navigation, either opening the password change in a browser or
 * popping the back stack. onViewCreated starts that collection before it attaches the click
 * listeners.
 */
package io.zalvaro.android.app.ui.authorization.change_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.databinding.FragmentChangePasswordBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.events.AuthorizationEvent
import io.zalvaro.android.core.ui.authorization.change_password.ChangePasswordViewModel
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import kotlinx.coroutines.launch

class ChangePasswordFragment : Fragment() {

    private lateinit var binding: FragmentChangePasswordBinding
    /**
     * Created lazily on first access from the application component's factory, so it must not be
     * read before the fragment is attached to an activity, because component calls
     * requireActivity.
     */
    private val viewModel: ChangePasswordViewModel by viewModels { component.viewModelFactory }
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The getter is not cached, so each use of component reads it again from the application.
        component.inject(this)
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applySystemBarInsetsAsPadding()
        observeEvents()
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun observeEvents() {
        // Tied to the view lifecycle, so the collector is cancelled when the view is destroyed,
        // and a recreated view gets one fresh collector rather than a second one.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect { handleEvent(it) }
        }
    }

    private fun handleEvent(event: AuthorizationEvent) {
        when (event) {
            AuthorizationEvent.OpenChangePassword -> actionChangePassword()
            // Support is already opened directly in the click listener, so this event needs no
            // reaction here.
            AuthorizationEvent.OpenWriteToSupport -> {}
            AuthorizationEvent.GoBack -> goBack()
            else -> {}
        }
    }

    private fun initViews() {
        binding.cpBackBtn.setThrottledClickListener { viewModel.handleEvent(AuthorizationEvent.GoBack) }
        binding.cpActionBtn.setClickAction { viewModel.handleEvent(AuthorizationEvent.OpenChangePassword) }
        // Opens support at once, then reports the event to the view model.
        binding.cpWriteToSupportBtn.setThrottledClickListener {
            OuterNavigation.writeToSupport(requireContext())
            viewModel.handleEvent(AuthorizationEvent.OpenWriteToSupport)
        }
    }

    private fun goBack() = safePopBackStack()

    private fun actionChangePassword() = OuterNavigation.openPasswordChangeInBrowser(requireContext())
}
