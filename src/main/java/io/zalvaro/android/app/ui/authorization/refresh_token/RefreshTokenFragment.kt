/*
 * Refreshes the session token as soon as this screen's view exists and routes the user on
 * according to the result. onViewCreated starts collecting the view model's events before it sends
 * StartRefresh. Until a result arrives, a progress indicator shows and the Login and Retry buttons
 * are hidden. A ShowActions event reveals both buttons. OpenMain, OpenAuthorization and OpenError
 * each navigate away. Retry returns the screen to the loading state and sends StartRefresh again.
 */
package io.zalvaro.android.app.ui.authorization.refresh_token

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.zalvaro.android.app.App
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentRefreshTokenBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.core.events.RefreshTokenEvent
import io.zalvaro.android.core.ui.authorization.refresh_token.RefreshTokenViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.invisible
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible
import kotlinx.coroutines.launch

class RefreshTokenFragment: Fragment() {

    private lateinit var binding: FragmentRefreshTokenBinding

    /**
     * Read from the application on every access, so it throws through requireActivity if the
     * fragment is not attached.
     */
    private val component: ApplicationComponent get() = (requireActivity().applicationContext as App).appComponent

    private val viewModel by viewModels<RefreshTokenViewModel> {
        component.viewModelFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        component.inject(this)
        binding = FragmentRefreshTokenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applySystemBarInsetsAsPadding()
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

    private fun observeEvents() {
        // Bound to the view lifecycle, so collection stops in onDestroyView and restarts with each
        // new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect {
                handleEvent(it)
            }
        }
    }

    private fun handleEvent(event: RefreshTokenEvent) {
        when(event) {
            RefreshTokenEvent.ShowActions -> { showActionsViews() }
            RefreshTokenEvent.OpenMain -> { goToMain() }
            RefreshTokenEvent.OpenAuthorization -> { goToAuth() }
            RefreshTokenEvent.OpenError -> { openError() }
            else -> {}
        }
    }

    private fun initViews() {
        // Starts in the loading state so neither button can be tapped before the first refresh
        // outcome.
        hideActionsViews()
        binding.apply {
            refreshTokenLogin.setThrottledClickListener {
                goToAuth()
            }
            refreshTokenRetry.setThrottledClickListener {
                // Hides the buttons again before re-requesting, so a second retry cannot be tapped
                // while this one is pending.
                hideActionsViews()
                viewModel.handleEvent(RefreshTokenEvent.StartRefresh)
            }
        }
    }

    private fun hideActionsViews() {
        binding.apply {
            refreshTokenLogin.invisible()
            refreshTokenRetry.invisible()
            refreshTokenProgress.visible()
        }
    }

    private fun showActionsViews() {
        binding.apply {
            refreshTokenLogin.visible()
            refreshTokenRetry.visible()
            // The buttons use invisible and keep their space, while the indicator uses gone and
            // leaves the layout.
            refreshTokenProgress.gone()
        }
    }

    /**
     * Reached both from the Login button and from an OpenAuthorization event.
     */
    private fun goToAuth() {
        safeNavigate(R.id.action_refresh_token_to_welcome)
    }

    private fun openError() {
        safeNavigate(R.id.action_refresh_token_to_error)
    }

    private fun goToMain() {
        safeNavigate(R.id.action_refresh_token_to_main)
    }

}
