/*
 * Shows the installed apps with a checkbox each for choosing which ones use the VPN, headed by a
 * row for all apps and for new apps. onViewCreated shows the main loader, starts collecting the
 * view model's flows and asks for the apps; AppsLoaded then swaps the loader for the list. Taps in
 * the list go straight to the view model as actions, and the view model answers with events that
 * handleEvent turns into adapter updates, loaders, the save button and calls on the host activity.
 * A save runs SaveAppsState, then SaveAppsStateSuccess, then an optional confirmation, then
 * ReconnectVpnIfNeeded, with tunnelingLoader shown meanwhile.
 */
package io.zalvaro.android.app.ui.tunneling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import io.zalvaro.android.app.App
import io.zalvaro.android.app.R
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.databinding.FragmentTunnelingBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.app.ui.tunneling.adapter.TunnelingAdapter
import io.zalvaro.android.core.data.ui.InfoType
import io.zalvaro.android.core.data.ui.PaperTunnellingAppInfo
import io.zalvaro.android.core.data.ui.ZalvaRoInfo
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.TunnelingEvent
import io.zalvaro.android.core.ui.tunneling.TunnelingViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.setThrottledClickListener
import io.zalvaro.android.core.utils.visible
import kotlinx.coroutines.launch

/**
 * Request and result keys for changing the server location
 */
const val CHANGE_SERVER_LOCATION_REQUEST_KEY = "CHANGE_SERVER_LOCATION_REQUEST_KEY"
const val CHANGE_SERVER_LOCATION_RESULT_KEY = "CHANGE_SERVER_LOCATION_RESULT_KEY"

class TunnelingFragment : Fragment() {

    /**
     * Set in onCreateView and read by the back callback, so it is only valid while the view
     * exists.
     */
    private lateinit var binding: FragmentTunnelingBinding

    /**
     * Cleared in onDestroyView; every use goes through ?. so events that arrive with no adapter
     * are dropped.
     */
    private var adapter: TunnelingAdapter? = null

    /**
     * Read from the App on each access; requireActivity throws if the fragment is not attached.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    private val parentActivity: ZalvaRoActivity
        get() = requireActivity() as ZalvaRoActivity

    /**
     * Created lazily on first access with the injected factory, and kept for the fragment's life,
     * not the view's.
     */
    private val viewModel: TunnelingViewModel by viewModels { component.viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        component.inject(this)
        binding = FragmentTunnelingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applySystemBarInsetsAsPadding()
        initViews()

        // Bound to the view lifecycle, so the callback goes away with the view; while enabled it
        // takes every back press from the activity's default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While a save or a reconnect runs, back is swallowed.
                if (binding.tunnelingLoader.isShowing) return
                // An open bottom sheet is closed first; only a second back press with nothing to
                // hide pops this screen.
                if (parentActivity.canGoBack()) {
                    parentActivity.hideBottomSheetViews()
                    return
                }
                safePopBackStack()
            }
        })

        // The list stays hidden behind the main loader until AppsLoaded comes through the
        // collectors started below.
        binding.tunnelingMainLoader.show()
        binding.tunnelingList.gone()
        observeEvents()
        viewModel.handleEvent(TunnelingEvent.LoadInstalledApps)
    }

    /**
     * This also runs on the first show, so the view model gets RefreshInstalledApps right after
     * LoadInstalledApps.
     */
    override fun onResume() {
        super.onResume()
        // Apps may have been installed or removed while the screen was in the background.
        viewModel.handleEvent(TunnelingEvent.RefreshInstalledApps)
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    private fun initViews() {
        binding.tunnelingHeader.setText(R.string.tunneling_title)
        // The close button pops directly, without the loader and bottom sheet checks that the back
        // callback makes.
        binding.tunnelingClose.setThrottledClickListener { safePopBackStack() }

        // Row actions are passed unchanged to the view model.
        adapter = TunnelingAdapter { action -> viewModel.handleActions(action) }
        binding.tunnelingList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.tunnelingList.adapter = adapter

        // The save button appears with the first change and goes away once it is saved.
        binding.tunnelingSaveBtn.bind(R.string.tunneling_save) {
            // The loader goes up before the request, so back is swallowed from the tap until
            // HideLoading, Error or SaveAppsStateSuccess hides it.
            binding.tunnelingLoader.show()
            viewModel.handleEvent(TunnelingEvent.SaveAppsState)
        }
        // Hidden at start; ActivateSaveButton shows it and handleSaveSuccess hides it again.
        binding.tunnelingSaveContainer.gone()
    }

    private fun observeEvents() {
        val vm = viewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors stop when the view drops below STARTED and restart on return; events
            // emitted meanwhile arrive only if the flows keep them.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { vm.liveEvent.collect(::handleEvent) }
                launch { vm.connectionEvent.collect(::handleConnectionEvents) }
            }
        }
    }

    private fun handleEvent(event: TunnelingEvent) {
        when (event) {
            is TunnelingEvent.NewAppsSettingLoaded -> adapter?.setNewAppsViaVpnEnabled(event.isEnabled)
            is TunnelingEvent.AppsLoaded -> showApps(event.apps)
            // The view model edits its list in place, so a copy is submitted for the diff to see
            // the change.
            is TunnelingEvent.UpdateAppsList -> adapter?.submitList(event.apps.toList())
            TunnelingEvent.ActivateSaveButton -> binding.tunnelingSaveContainer.visible()
            TunnelingEvent.ShowLoading -> binding.tunnelingLoader.show()
            TunnelingEvent.HideLoading -> binding.tunnelingLoader.hide()
            is TunnelingEvent.SaveAppsStateSuccess -> handleSaveSuccess(event.hasActiveApps, event.needReconnect)
            is TunnelingEvent.EmptyAppsConfirmed -> applySavedApps(event.needReconnect)
            // Only the loader is handled here; the activity is told to disconnect with no
            // argument.
            TunnelingEvent.DisconnectVpn -> parentActivity.disconnect(null)
            is TunnelingEvent.ConnectVpn -> parentActivity.connect()
            is TunnelingEvent.Error -> {
                // The loader is hidden first so that back works again behind the error view.
                binding.tunnelingLoader.hide()
                parentActivity.showErrorView(event.error)
            }
            else -> Unit
        }
    }

    /**
     * A finished or failed connection ends the wait that applySavedApps started for a reconnect.
     */
    private fun handleConnectionEvents(event: ConnectionStateEvent) {
        when (event) {
            ConnectionStateEvent.Connected,
            ConnectionStateEvent.ConnectionFailure -> binding.tunnelingLoader.hide()
            else -> Unit
        }
    }

    private fun showApps(apps: List<PaperTunnellingAppInfo>) {
        // A fresh copy is submitted so the diff runs even when the caller passes the same list
        // instance again.
        adapter?.submitList(apps.toList())
        binding.tunnelingMainLoader.hide()
        binding.tunnelingList.visible()
    }

    /**
     * Saving with no app left on the VPN asks first; the sheet's confirming button sends the
     * reconnect choice back through EmptyAppsConfirmed.
     */
    private fun handleSaveSuccess(hasActiveApps: Boolean, needReconnect: Boolean) {
        // The banner on the first row is shown through a payload, so only that row updates.
        binding.tunnelingLoader.hide()
        binding.tunnelingSaveContainer.gone()
        adapter?.showSuccessAlert()
        if (hasActiveApps) {
            applySavedApps(needReconnect)
        } else {
            parentActivity.showInfoView(
                ZalvaRoInfo(
                    infoType = InfoType.NO_ALLOWED_VPN_APPS,
                    action = { viewModel.handleEvent(TunnelingEvent.EmptyAppsConfirmed(needReconnect)) }
                )
            )
        }
    }

    /**
     * A running tunnel picks up the new app list only on reconnect; the loader stays until it is
     * up again.
     */
    private fun applySavedApps(needReconnect: Boolean) {
        // For example, needReconnect true while disconnected gives false: no loader, and
        // ReconnectVpnIfNeeded(false) is still sent.
        val reconnect = needReconnect && parentActivity.isConnected()
        if (reconnect) binding.tunnelingLoader.show()
        viewModel.handleEvent(TunnelingEvent.ReconnectVpnIfNeeded(reconnect))
    }
}
