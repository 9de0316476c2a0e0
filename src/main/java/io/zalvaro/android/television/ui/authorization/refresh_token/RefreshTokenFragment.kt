/*
 * Shows a progress indicator while a token refresh runs, then leaves the screen based on the view
 * model's result. On view creation it starts collecting the view model's event stream, makes the
 * progress view visible, and only then sends StartRefresh, so collection is already set up when
 * the view model answers. Each result event maps to one navigation action: main screen, email
 * login or error screen.
 */
package io.zalvaro.android.television.ui.authorization.refresh_token

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentRefreshTokenBinding
import io.zalvaro.android.core.events.RefreshTokenEvent
import io.zalvaro.android.core.ui.authorization.refresh_token.RefreshTokenViewModel
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.television.App
import io.zalvaro.android.television.di.ApplicationComponent
import kotlinx.coroutines.launch

/**
 * Экран запроса токена
 */

class RefreshTokenFragment : Fragment() {

    private lateinit var binding: FragmentRefreshTokenBinding
    /**
     * The factory comes from the application component when viewModel is first read, which happens
     * in onViewCreated while the activity is attached.
     */
    private val viewModel: RefreshTokenViewModel by viewModels { component.viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs before inflation. requireActivity throws if the fragment is not attached.
        component.inject(this)
        binding = FragmentRefreshTokenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        initViews()
        viewModel.handleEvent(RefreshTokenEvent.StartRefresh)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Re-read on every access. The cast throws if the application context is not App.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    private fun observeEvents() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // cannot navigate from a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect {
                handleEvent(it)
            }
        }
    }

    private fun handleEvent(event: RefreshTokenEvent) {
        // Any other event, including StartRefresh, is ignored here.
        when (event){
            RefreshTokenEvent.OpenMain -> goToMain()
            RefreshTokenEvent.OpenAuthorization -> goToAuth()
            RefreshTokenEvent.OpenError -> openError()
            else -> {}

        }
    }

    /**
     * The only initial view state is the progress indicator being made visible.
     */
    private fun initViews() {
        hideActionsViews()

    }

    private fun hideActionsViews() {
        binding.refreshTokenProgress.visible()
    }

    private fun goToAuth() {
        findNavController().navigate(
            R.id.action_refresh_token_to_login_by_email)
    }

    private fun openError() {
        findNavController().navigate(
            R.id.action_refresh_token_to_error)
    }

    private fun goToMain() {
        findNavController().navigate(
            R.id.action_refresh_token_to_main
        )
    }
}
