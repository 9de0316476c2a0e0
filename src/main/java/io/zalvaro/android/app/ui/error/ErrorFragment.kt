/*
 * Shows an error screen whose controls and message depend on one boolean argument: either a
 * disconnect button with one message, or an okay button with another. While the view exists, the
 * view model's connection events are collected, and a Disconnected event navigates to the start
 * screen. Pressing back or okay finishes the activity. Back is ignored while the loader shows
 * after a disconnect request.
 */
package io.zalvaro.android.app.ui.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.databinding.FragmentErrorBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.R
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.ui.error.ErrorViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.setThrottledClickListener
import kotlinx.coroutines.launch

class ErrorFragment : Fragment() {

    /**
     * The view model is created lazily on first access, which happens in observeEvents after the
     * view exists; its factory comes from the application component.
     */
    private val viewModel: ErrorViewModel by viewModels { getComponent().viewModelFactory }

    private lateinit var binding: FragmentErrorBinding

    private var showDisconnectVpnBtn: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Injection runs before any injected member is read.
        getComponent().inject(this)

        // A missing arguments bundle or a missing key both give false, which selects the
        // okay-button layout.
        showDisconnectVpnBtn = arguments?.getBoolean(ErrorParams.SHOW_DISCONNECT_VPN_BTN, false) ?: false

        binding = FragmentErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applySystemBarInsetsAsPadding()

        setupViews()
        observeEvents()

        binding.errorAppVersion.text = "v2.9.0"

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, and
        // passing true enables it, so it replaces the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // During a disconnect the back press is consumed and does nothing; the screen
                // waits for the Disconnected event instead.
                if (binding.errorLoader.isShowing) return

                closeApp()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun observeEvents() {
        // Collection is scoped to the view lifecycle, so it stops at onDestroyView and never
        // touches a stale binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.connectionEvent.collect { event ->
                handleConnectionEvents(event)
            }
        }
    }

    private fun handleConnectionEvents(event: ConnectionStateEvent) {
        when (event) {
            // All other connection states are ignored.
            ConnectionStateEvent.Disconnected -> goToStart()
            else -> {}
        }
    }

    private fun setupViews() {

        // Exactly one of the two buttons is visible at a time.
        binding.errorBtnDisconnectVpn.isVisible = showDisconnectVpnBtn
        binding.errorBtnOkay.isVisible = !showDisconnectVpnBtn

        // These strings come from the imported core R, while goToStart qualifies the app module's
        // R explicitly.
        binding.errorDescriptionText.text = requireContext().resources.getString(
            if (showDisconnectVpnBtn) R.string.main_api_error_1
            else R.string.default_connection_error
        )

        // disconnect receives null. Showing the loader afterwards also blocks back presses through
        // the check in the back callback.
        binding.errorBtnDisconnectVpn.setThrottledClickListener {
            (requireActivity() as ZalvaRoActivity).disconnect(null)
            binding.errorLoader.show()
        }

        binding.errorBtnOkay.setThrottledClickListener {
            closeApp()
        }
    }

    private fun getComponent(): ApplicationComponent {
        return (requireActivity().applicationContext as App).appComponent
    }

    private fun goToStart() {
        // This is reached only from a Disconnected event.
        safeNavigate(io.zalvaro.android.app.R.id.action_error_to_start)
    }

    private fun closeApp() {
        requireActivity().finish()
    }
}
