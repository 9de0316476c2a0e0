/*
 * Shows a connection error screen with one of two actions, chosen by a boolean argument:
 * disconnect the VPN or close the app. createBinding reads that argument before the view exists,
 * and setupViews then picks the visible button, the message text and which button starts selected.
 * D-pad select acts on the selected button; disconnecting shows a loader, during which select and
 * back are ignored, and a Disconnected event from the view model navigates to the start screen.
 * Back from the dispatcher, the key hook or BackPressHandler finishes the activity.
 */
package io.zalvaro.android.television.ui.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import io.zalvaro.android.app.databinding.FragmentErrorBinding
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.ui.error.ErrorViewModel
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.television.App
import io.zalvaro.android.television.BackPressHandler
import io.zalvaro.android.television.ZalvaRoActivity
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.ui.base.BaseFragment
import kotlinx.coroutines.launch

class ErrorFragment: BaseFragment<FragmentErrorBinding>(),
    BackPressHandler {

    private var showDisconnectVpnBtn: Boolean = false

    /**
     * Created lazily with the factory from the application component; first access must come after
     * attachment, since getComponent calls requireActivity.
     */
    private val viewModel: ErrorViewModel by viewModels { getComponent().viewModelFactory }

    override fun createBinding(inflater: LayoutInflater): FragmentErrorBinding {
        // Injection and argument reading happen here because BaseFragment calls createBinding from
        // onCreateView, before onViewCreated uses the flag.
        getComponent().inject(this)
        showDisconnectVpnBtn = arguments?.getBoolean(ErrorParams.SHOW_DISCONNECT_VPN_BTN, false)?: false
        return FragmentErrorBinding.inflate(inflater)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeEvents()
        binding.errorAppVersion.text = "v3.1.6"
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = closeApp()
            }
        )
    }

    override fun onKeyBackClicked() {
        if(isVisible) {
            if(binding.errorLoader.isShowing) {
                return
            }
            closeApp()
        }
    }

    /**
     * Returns true to consume the press whenever the fragment is visible, even when it only
     * ignores it while the loader shows; false lets other handlers act.
     */
    override fun onBackPressed(): Boolean {
        return if(isVisible) {
            if(binding.errorLoader.isShowing) {
                true
            } else {
                closeApp()
                true
            }
        } else {
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }



    override fun onKeySelectClicked() {
        if(binding.errorLoader.isShowing) {
            return
        }
        if(binding.errorBtnDisconnectVpn.isSelected) {
            (requireActivity() as ZalvaRoActivity).disconnect(null)
            binding.errorLoader.show()
        } else if(binding.errorBtnOkay.isSelected) {
            closeApp()
        }
    }


    private fun observeEvents() {
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed and the
        // binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.connectionEvent.collect {
                handleConnectionEvents(it)
            }
        }

    }

    /**
     * Only Disconnected is acted on; every other connection state is ignored here.
     */
    private fun handleConnectionEvents(event: ConnectionStateEvent) {
        when (event) {
            is ConnectionStateEvent.Disconnected -> {
                goToStart()
            }
            else -> {}
        }
    }

    private fun setupViews() {
        binding.errorBtnDisconnectVpn.visibility = if(showDisconnectVpnBtn) View.VISIBLE else View.GONE
        binding.errorBtnOkay.visibility = if(showDisconnectVpnBtn) View.GONE else View.VISIBLE
        binding.errorDescriptionText.text = requireContext().resources.getString(if(showDisconnectVpnBtn) io.zalvaro.android.core.R.string.main_api_error_1 else io.zalvaro.android.core.R.string.default_connection_error)
        binding.errorBtnDisconnectVpn.setThrottledClickListener {
            (requireActivity() as ZalvaRoActivity).disconnect(null)
            binding.errorLoader.show()
        }
        binding.errorBtnOkay.setThrottledClickListener {
            closeApp()
        }
        // Preselects the one visible button so the first select key press has a target.
        if(binding.errorBtnDisconnectVpn.visibility == View.VISIBLE) {
            binding.errorBtnDisconnectVpn.isSelected = true
        } else {
            binding.errorBtnOkay.isSelected = true
        }
    }


    private fun getComponent(): ApplicationComponent {
        return (requireActivity().applicationContext as App).appComponent
    }

    private fun goToStart() {
        findNavController().navigate(io.zalvaro.android.app.R.id.action_error_to_start)
    }

    private fun closeApp() {
        requireActivity().finish()
    }

}
