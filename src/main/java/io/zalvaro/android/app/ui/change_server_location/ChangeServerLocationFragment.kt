/*
 * Shows the server locations a subscription can move to and carries out the move, relaying view
 * model events to the host activity's loader, info, error and VPN controls. onCreateView parses an
 * optional subscription from the "SUBSCRIPTION" argument. onViewCreated then either hands that
 * subscription to the view model or asks it to load all locations, and starts collecting three
 * flows while the view is at least STARTED. A finished move publishes a true fragment result and
 * pops this screen, either directly when the VPN is off or once a Connected event arrives after
 * reconnecting.
 */
package io.zalvaro.android.app.ui.change_server_location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import io.zalvaro.android.app.App
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentChangeServerLocationBinding
import io.zalvaro.android.app.di.ApplicationComponent
import io.zalvaro.android.app.ui.change_server_location.adapter.ChangeServerLocationAdapter
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.InfoType
import io.zalvaro.android.core.data.ui.PaperServerLocation
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.ZalvaRoInfo
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.events.ChangeServerLocationEvent
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.ui.change_server_location.ChangeServerLocationViewModel
import io.zalvaro.android.core.utils.applySystemBarInsetsAsPadding
import io.zalvaro.android.core.utils.gone
import io.zalvaro.android.core.utils.safeNavigate
import io.zalvaro.android.core.utils.safePopBackStack
import io.zalvaro.android.core.utils.visible
import io.zalvaro.android.core.utils.visibleAnimation

import kotlinx.coroutines.launch

import org.outline.TunnelConfig

/**
 * Bundle key under which setResult stores the boolean true; setResult spells out the same text
 * rather than using this constant.
 */
const val CHANGE_SERVER_LOCATION_RESULT_KEY = "CHANGE_SERVER_LOCATION_RESULT_KEY"

/**
 * Request key that listeners register for; setResult publishes under the same text.
 */
const val CHANGE_SERVER_LOCATION_REQUEST_KEY = "CHANGE_SERVER_LOCATION_REQUEST_KEY"

class ChangeServerLocationFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it before the view is created throws.
     */
    private lateinit var binding: FragmentChangeServerLocationBinding

    /**
     * Built in initViews; nullable, so renderServerLocations submits through a safe call.
     */
    private var adapter: ChangeServerLocationAdapter? = null

    /**
     * Recomputed on every access and needs the application context to be App, otherwise the cast
     * throws.
     */
    private val component: ApplicationComponent
        get() = (requireActivity().applicationContext as App).appComponent

    private val parentActivity: ZalvaRoActivity
        get() = requireActivity() as ZalvaRoActivity

    /**
     * Created lazily on first access through the component's factory and scoped to this fragment,
     * so its state outlives view recreation.
     */
    private val viewModel: ChangeServerLocationViewModel by viewModels { component.viewModelFactory }

    /**
     * Stays null when the argument is absent, which makes onViewCreated load every location
     * instead of using one subscription.
     */
    private var subscription: SubscriptionItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Injection runs before any injected member is used.
        component.inject(this)
        val subscriptionStr = arguments?.getString("SUBSCRIPTION")

        subscriptionStr?.let {
            // Malformed JSON makes Gson throw here, which fails view creation.
            subscription = Gson().fromJson(subscriptionStr, SubscriptionItem::class.java)
        }
        binding = FragmentChangeServerLocationBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applySystemBarInsetsAsPadding()
        binding.changeServerLocationClose.setOnClickListener {
            goBack()
        }
        initViews()
        // Tied to viewLifecycleOwner, so the callback is removed with the view. Back first closes
        // the activity's bottom sheet views when it can go back, and only otherwise pops this
        // screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (parentActivity.canGoBack()) {
                    parentActivity.hideBottomSheetViews()
                    return
                }
                safePopBackStack()
            }
        })

        subscription?.let { sub ->
            viewModel.handleEvent(ChangeServerLocationEvent.SetSubscription(sub))
        } ?: run {
            viewModel.handleEvent(ChangeServerLocationEvent.LoadAvailableServerLocations)
        }
        // Draws the current value once without animation before collection starts; a null value
        // shows the main loader.
        renderServerLocations(viewModel.serverLocations.value, false)
        observeEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun observeEvents() {
        val vm = viewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // Cancels the three collectors below STARTED and relaunches them on restart, so events
            // are handled only while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    vm.connectionEvent.collect(::handleConnectionEvents)
                }
                launch {
                    vm.liveEvent.collect(::handleEvent)
                }
                launch {
                    vm.serverLocations.collect { renderServerLocations(it) }
                }
            }
        }
    }

    private fun handleConnectionEvents(event: ConnectionStateEvent) {
        when (event) {
            ConnectionStateEvent.Connected -> {
                // The flag lives in the view model, so a repeated Connected emission, for example
                // after collectors relaunch, does not show success, set the result and pop a
                // second time.
                if (viewModel.isServerChangeSuccessHandled) {
                    return
                }
                viewModel.isServerChangeSuccessHandled = true
                handleInfo(ZalvaRoInfo(InfoType.CHANGE_SERVER_LOCATION_SUCCESS))
                setResult()
                goBack()
            }

            else -> {

            }
        }
    }

    /**
     * ShowLoadingBottomSheet is shown through the same info path as Info; unlisted event types are
     * ignored.
     */
    private fun handleEvent(event: ChangeServerLocationEvent) {
        when (event) {
            is ChangeServerLocationEvent.Info -> {
                handleInfo(event.info)
            }

            is ChangeServerLocationEvent.Error -> {
                handleError(event.error)
            }

            is ChangeServerLocationEvent.ShowLoadingBottomSheet -> {
                handleInfo(event.info)
            }

            is ChangeServerLocationEvent.ServerTransferSuccess -> {
                handleServerTransferSuccess(event.subscriptionItem)
            }
            is ChangeServerLocationEvent.ServerTransferNotAvailable -> {
                handleServerTransferNotAvailable()
            }

            is ChangeServerLocationEvent.DisconnectVpn -> {
                disconnectVpn()
            }

            is ChangeServerLocationEvent.ConnectVpn -> {
                connectVpn(event.config)
            }

            is ChangeServerLocationEvent.HideLoading -> {
                hideLoading()
            }

            else -> {

            }
        }
    }

    private fun hideLoading() {
        hideInfoView()
        binding.changeServerLocationLoader.hide()
    }

    private fun connectVpn(config: TunnelConfig) {
        val parent = requireActivity() as ZalvaRoActivity
        // Connecting goes through the host activity; the Connected event that follows completes
        // the flow in handleConnectionEvents.
        parent.connect()
    }

    private fun disconnectVpn() {
        val parent = requireActivity() as ZalvaRoActivity
        parent.disconnect(null)
    }

    /**
     * Clears the loader and any info view before the activity shows CHANGE_SERVER_ERROR with a
     * no-op callback.
     */
    private fun handleServerTransferNotAvailable() {
        binding.changeServerLocationLoader.hide()
        hideInfoView()
        handleError(ZalvaRoError(ErrorType.CHANGE_SERVER_ERROR) {
        })
    }

    /**
     * With the VPN off, the move is finished here. While connected, the activity is flagged for
     * reconnect and the view model receives ServerChangedActions; completion then comes through
     * handleConnectionEvents.
     */
    private fun handleServerTransferSuccess(subscriptionItem: SubscriptionItem) {
        val parent = requireActivity() as ZalvaRoActivity
        if (!parent.isConnected()) {
            handleInfo(ZalvaRoInfo(InfoType.CHANGE_SERVER_LOCATION_SUCCESS))
            setResult()
            goBack()
        } else {
            // While connected, the tunnel has to be re-established on the new server
            (requireActivity() as ZalvaRoActivity).markNeedReconnect(true)
            // Reads the flag back from the activity, so the value passed on is whatever the
            // activity reports after marking.
            val needReconnect = (requireActivity() as ZalvaRoActivity).needReconnect()
            viewModel.handleEvent(
                ChangeServerLocationEvent.ServerChangedActions(
                    subscriptionItem,
                    needReconnect
                )
            )
        }
    }

    private fun showLoading() {
        binding.changeServerLocationLoader.show()
        (requireActivity() as ZalvaRoActivity).hideBottomSheetViews()
    }

    private fun handleError(error: ZalvaRoError) {
        hideInfoView()
        (requireActivity() as ZalvaRoActivity).showErrorView(error)
    }

    /**
     * Hides the list loader first so the info view is not shown over a spinning loader.
     */
    private fun handleInfo(info: ZalvaRoInfo) {
        binding.changeServerLocationLoader.hide()
        (requireActivity() as ZalvaRoActivity).showInfoView(info)
    }

    private fun hideInfoView() {
        (requireActivity() as ZalvaRoActivity).hideInfoView()
    }

    /**
     * Disconnects before navigating to the welcome destination.
     */
    private fun handleSuccessLogout() {
        (requireActivity() as ZalvaRoActivity).disconnect(null)
        goToWelcome()
    }

    private fun goToWelcome() {
        safeNavigate(R.id.action_subscriptions_to_welcome_trial)
    }

    private fun handleLoadSubscriptionsFailed() {

    }

    private fun showError(error: String) {

    }

    private fun initViews() {
        // Every row action is forwarded unchanged to the view model.
        adapter = ChangeServerLocationAdapter { action ->
            viewModel.handleActions(action)
        }.apply {
            // The RecyclerView waits to restore scroll state until the adapter has items, so a
            // restored position is not lost while locations are still loading.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        binding.changeServerLocationList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.changeServerLocationList.adapter = adapter
    }

    // A null list means the locations are still being loaded
    private fun renderServerLocations(locations: List<PaperServerLocation>?, animate: Boolean = true) {
        // With null, the main loader shows and the list is hidden. With a list, even an empty one,
        // it is submitted, the loader hides and the list appears: faded in over 1000 ms for flow
        // updates, or at once for the first render.
        if (locations == null) {
            binding.changeServerLocationMainLoader.show()
            binding.changeServerLocationList.gone()
        } else {
            adapter?.submitList(locations)
            binding.changeServerLocationMainLoader.hide()
            if (animate) {
                binding.changeServerLocationList.visibleAnimation(1000)
            } else {
                binding.changeServerLocationList.visible()
            }
        }
    }

    /**
     * Returns early when the activity has no active tunnel; otherwise it disconnects only if that
     * tunnel's id is in tunnelIds.
     */
    private fun handleDisconnectVpnIfNeeded(tunnelIds: List<String>) {
        val vpnTunnelId = (requireActivity() as ZalvaRoActivity).activeTunnelId ?: return
        if (tunnelIds.contains(vpnTunnelId)) {
            (requireActivity() as ZalvaRoActivity).disconnect(null)
        }
    }

    private fun goBack() {
        safePopBackStack()
    }

    /**
     * Called just before goBack in both success paths, so the opener receives true for the request
     * key when this screen closes.
     */
    private fun setResult() {
        setFragmentResult("CHANGE_SERVER_LOCATION_REQUEST_KEY", bundleOf("CHANGE_SERVER_LOCATION_RESULT_KEY" to true))
    }
}
