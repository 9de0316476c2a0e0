package io.zalvaro.android.television

import android.net.VpnService
import android.os.Bundle
import android.view.KeyEvent

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import io.zalvaro.android.app.R
import io.zalvaro.android.core.ZalvaRoViewModel
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.MainEvent
import io.zalvaro.android.core.utils.PaperKey
import io.zalvaro.android.core.utils.getPaperKey
import io.zalvaro.android.core.vpn.TunnelServiceConnection
import io.zalvaro.android.core.vpn.VpnTunnelStatusChangeListener
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService
import io.zalvaro.android.television.ui.base.BaseFragment

import kotlinx.coroutines.launch

/**
 * Key under which a tunnel id is passed.
 */
internal const val TUNNEL_ID_KEY = "id"

/**
 * The TV program's only activity: hosts the TV navigation graph, is bound to the tunnel service
 * for the VPN calls the fragments make, and routes remote key presses to the shown fragment.
 */
class ZalvaRoActivity : AppCompatActivity(), VpnTunnelStatusChangeListener {

    private val component get() = (applicationContext as App).appComponent

    private val viewModel: ZalvaRoViewModel by viewModels { component.viewModelFactory }

    private val tunnelConnection = TunnelServiceConnection(this, this)

    /**
     * Last status the tunnel service reported.
     */
    var status = ZalvaRoTunnelService.TunnelStatus.DISCONNECTED
        private set

    private var reconnectMarked = false

    // The system asks the user once to allow the VPN; only then can the tunnel start.
    private val vpnPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            viewModel.handleEvent(MainEvent.GetCurrentConfigAndStartConnection)
        } else {
            onStatusChanged(ZalvaRoTunnelService.TunnelStatus.CONNECTION_FAILURE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        component.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_paper_vpn)
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHost.navController.setGraph(R.xml.nav_graph_tv)

        lifecycleScope.launch {
            viewModel.liveEvent.collect(::handleEvent)
        }
        val language = if (resources.configuration.locales[0].language == "ru") AppLanguage.RUSSIAN else AppLanguage.ENGLISH
        viewModel.handleEvent(MainEvent.SaveLocale(language))
        viewModel.handleEvent(MainEvent.RegisterPreferencesChange)
        tunnelConnection.bind()
    }

    override fun onDestroy() {
        tunnelConnection.unbind()
        viewModel.handleEvent(MainEvent.UnregisterPreferencesChange)
        super.onDestroy()
    }

    /**
     * Key presses go to the shown fragment's handlers first. Back on a fragment that handles back
     * itself (BackPressHandler) goes on to onBackPressed instead.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val fragment = currentFragment()
        if (event.action == KeyEvent.ACTION_DOWN && fragment is BaseFragment<*> &&
            !(fragment is BackPressHandler && getPaperKey(event.keyCode) == PaperKey.BACK)
        ) {
            if (fragment.handleKeyEvent(event) != null) return true
        }
        return super.dispatchKeyEvent(event)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = currentFragment()
        if (fragment is BackPressHandler && fragment.onBackPressed()) return
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onStatusChanged(status: ZalvaRoTunnelService.TunnelStatus) {
        this.status = status
        val state = when (status) {
            ZalvaRoTunnelService.TunnelStatus.CONNECTED -> ConnectionStateEvent.Connected
            ZalvaRoTunnelService.TunnelStatus.DISCONNECTED -> ConnectionStateEvent.Disconnected
            else -> ConnectionStateEvent.ConnectionFailure
        }
        viewModel.handleEvent(MainEvent.UpdateVpnConnectionState(state))
    }

    /**
     * Starts the tunnel with the current config, asking the user for the VPN permission first if
     * it is not granted yet.
     */
    fun connect() {
        reconnectMarked = false
        val permissionIntent = VpnService.prepare(this)
        if (permissionIntent != null) {
            vpnPermission.launch(permissionIntent)
        } else {
            viewModel.handleEvent(MainEvent.GetCurrentConfigAndStartConnection)
        }
    }

    fun disconnect(subsId: String?) = tunnelConnection.stop(subsId)

    fun isConnected() = status == ZalvaRoTunnelService.TunnelStatus.CONNECTED

    fun isServiceConnected() = tunnelConnection.service != null

    fun getActiveTunnelId(): String? = tunnelConnection.service?.activeTunnelId

    fun markNeedReconnect(need: Boolean) {
        reconnectMarked = need
    }

    /**
     * A marked reconnect is only needed while the tunnel runs.
     */
    fun needReconnect() = reconnectMarked && isConnected()

    private fun handleEvent(event: MainEvent) {
        when (event) {
            is MainEvent.StartConnectionWithConfig -> tunnelConnection.start(event.config)
            else -> {}
        }
    }

    private fun currentFragment() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
}
