package io.zalvaro.android.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import io.zalvaro.android.app.databinding.LayoutZalvaRoBinding
import io.zalvaro.android.app.ui.views.error_bottom_sheet.ErrorBottomSheetView
import io.zalvaro.android.app.ui.views.info_bottom_sheet.InfoBottomSheetDialogFragment
import io.zalvaro.android.core.ZalvaRoViewModel
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.ZalvaRoError
import io.zalvaro.android.core.data.ui.ZalvaRoInfo
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.MainEvent
import io.zalvaro.android.core.utils.OuterNavigation
import io.zalvaro.android.core.vpn.TunnelServiceConnection
import io.zalvaro.android.core.vpn.VpnTunnelStatusChangeListener
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService

import kotlinx.coroutines.launch

/**
 * Key under which a tunnel id is passed.
 */
private const val TUNNEL_ID_KEY = "id"

/**
 * The phone program's only activity: hosts the phone navigation graph, the error bottom sheet and
 * the info sheet dialog, and is bound to the tunnel service for the VPN calls the fragments make.
 */
class ZalvaRoActivity : AppCompatActivity(), VpnTunnelStatusChangeListener {

    private val component get() = (applicationContext as App).appComponent

    private val viewModel: ZalvaRoViewModel by viewModels { component.viewModelFactory }

    private lateinit var binding: LayoutZalvaRoBinding
    private lateinit var errorView: ErrorBottomSheetView

    /**
     * Type of the error the error view was last shown with.
     */
    private var errorType: ErrorType? = null

    private val tunnelConnection = TunnelServiceConnection(this, this)

    /**
     * Last status the tunnel service reported.
     */
    private var tunnelStatus = ZalvaRoTunnelService.TunnelStatus.DISCONNECTED

    private var reconnectMarked = false

    /**
     * The system splash screen as drawn when it left, kept until the start screen takes it.
     */
    private var splashSnapshot: Bitmap? = null

    /**
     * Id of the tunnel the service runs, null when none runs or the service is not bound yet.
     */
    val activeTunnelId: String?
        get() = tunnelConnection.service?.activeTunnelId

    // The system asks the user once to allow the VPN; only then can the tunnel start.
    private val vpnPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            viewModel.handleEvent(MainEvent.GetCurrentConfigAndStartConnection)
        } else {
            onStatusChanged(ZalvaRoTunnelService.TunnelStatus.CONNECTION_FAILURE)
            showErrorView(ZalvaRoError(ErrorType.VPN_PERMISSION_DENIED) {
                OuterNavigation.writeToSupport(this)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.setOnExitAnimationListener { splashView ->
                splashSnapshot = Bitmap.createBitmap(
                    splashView.width.coerceAtLeast(1),
                    splashView.height.coerceAtLeast(1),
                    Bitmap.Config.ARGB_8888
                ).also { splashView.draw(Canvas(it)) }
                splashView.remove()
            }
        }
        binding = LayoutZalvaRoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHost.navController.setGraph(R.xml.nav_graph)
        // The host takes Back for the screens that register no Back handler of their own.
        supportFragmentManager.beginTransaction().setPrimaryNavigationFragment(navHost).commitNow()

        // The error sheet lies over the whole screen and stays GONE until shown.
        errorView = ErrorBottomSheetView(this)
        addContentView(errorView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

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

    override fun onStatusChanged(status: ZalvaRoTunnelService.TunnelStatus) {
        tunnelStatus = status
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

    /**
     * The screens read it both as a property and as a call; the call gets another JVM name so the
     * two do not clash.
     */
    val isConnected: Boolean
        get() = tunnelStatus == ZalvaRoTunnelService.TunnelStatus.CONNECTED

    @JvmName("isConnectedNow")
    fun isConnected() = isConnected

    fun isServiceConnected() = tunnelConnection.service != null

    fun getStatus() = tunnelStatus

    fun markNeedReconnect(need: Boolean) {
        reconnectMarked = need
    }

    /**
     * A marked reconnect is only needed while the tunnel runs.
     */
    fun needReconnect() = reconnectMarked && isConnected()

    /**
     * Starts the tunnel again with the current config when a reconnect was marked while it runs.
     */
    fun reconnectIfNeeded() {
        if (needReconnect()) {
            connect()
        }
        reconnectMarked = false
    }

    fun showErrorView(error: ZalvaRoError) {
        errorType = error.errorType
        errorView.show(error)
    }

    fun hideErrorView() {
        errorView.hide()
    }

    fun isErrorShowing(type: ErrorType) = errorView.isShowing() && errorType == type

    fun showInfoView(info: ZalvaRoInfo) {
        InfoBottomSheetDialogFragment.show(supportFragmentManager, info)
    }

    fun hideInfoView() {
        InfoBottomSheetDialogFragment.hide(supportFragmentManager)
    }

    fun isErrorOrInfoViewShowing() =
        errorView.isShowing() || InfoBottomSheetDialogFragment.isShowing(supportFragmentManager)

    /**
     * True while a bottom sheet is shown: Back then goes to the sheets (hideBottomSheetViews)
     * instead of the screens.
     */
    fun canGoBack() = isErrorOrInfoViewShowing()

    /**
     * Hides the info sheet, and the error sheet when it may be closed.
     */
    fun hideBottomSheetViews() {
        if (errorView.isShowing() && errorView.canHide()) errorView.hide()
        hideInfoView()
    }

    /**
     * Hands the splash snapshot to the start screen's logo entrance. False when there is none:
     * the splash has not left yet, was already taken, or the system showed none.
     */
    fun startLogoTransitionAfterSplash(onSnapshot: (Bitmap) -> Unit): Boolean {
        val snapshot = splashSnapshot ?: return false
        splashSnapshot = null
        onSnapshot(snapshot)
        return true
    }

    fun cancelSplashLogoTransition() {
        splashSnapshot = null
    }

    private fun handleEvent(event: MainEvent) {
        when (event) {
            is MainEvent.StartConnectionWithConfig -> tunnelConnection.start(event.config)
            else -> {}
        }
    }
}
