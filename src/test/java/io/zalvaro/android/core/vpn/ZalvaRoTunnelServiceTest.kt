/*
 * Tests ZalvaRoTunnelService under Robolectric in two ways. The first test binds the service,
 * starts and then stops a Shadowsocks TunnelConfig, and checks four results: the active tunnel id,
 * the status saved in PaperDataStore, the status broadcasts, and the disallowed apps in the
 * VpnConfig. The other two tests send a boot-completed intent to VpnServiceStarter and check
 * whether it starts the service for each stored status. setUp runs before each test; it captures
 * the VpnConfig the service hands to VpnDevice and collects every status broadcast, in order, for
 * the assertions.
 */
package io.zalvaro.android.core.vpn

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper

import com.android.internal.net.VpnConfig
import com.google.gson.Gson

import io.zalvaro.android.core.AppProvider
import io.zalvaro.android.core.utils.PaperDataStore


import kotlinx.coroutines.runBlocking

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.outline.TunnelConfig
import org.outline.shadowsocks.ShadowsocksConfig
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Gives the service its data store the way the programs' App classes do through Dagger.
 */
class TunnelTestApp : Application(), AppProvider {
    /**
     * Each injected service gets a new PaperDataStore built the same way as the test's own store.
     * The assertions rely on this to read back the status the service saves.
     */
    override fun inject(service: ZalvaRoTunnelService) {
        service.tunnelStore = PaperDataStore(this, Gson())
    }
}

/**
 * Running under TunnelTestApp makes the Application an AppProvider, the type whose inject fills
 * the service's tunnelStore.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TunnelTestApp::class)
class ZalvaRoTunnelServiceTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val store = PaperDataStore(app, Gson())
    /**
     * Statuses are appended in the order the receiver gets them. The first test compares the whole
     * list, so an extra or repeated broadcast fails it.
     */
    private val broadcast = mutableListOf<ZalvaRoTunnelService.TunnelStatus>()
    /**
     * Stays null until the VpnDevice callback runs. The first test dereferences it with !!, so a
     * start that never reaches the callback fails with a NullPointerException.
     */
    private var vpnConfig: VpnConfig? = null

    @Before
    fun setUp() {
        // Installed in setUp, so each test's callback writes into that test instance's field and
        // not into an earlier one.
        VpnDevice.install(app) { vpnConfig = it }
        // RECEIVER_NOT_EXPORTED keeps the receiver to broadcasts from within the app.
        app.registerReceiver(VpnTunnelBroadcastReceiver(object : VpnTunnelStatusChangeListener {
            override fun onStatusChanged(status: ZalvaRoTunnelService.TunnelStatus) {
                broadcast.add(status)
            }
        }), IntentFilter(ZalvaRoTunnelService.STATUS_BROADCAST_ACTION), Context.RECEIVER_NOT_EXPORTED)
    }

    @Test
    fun connectThenDisconnectStoresAndBroadcastsStatusAndLeavesOutDisallowedApps() {
        // The bypass list must be stored before startTunnel, because the test expects it to show
        // up in the VpnConfig that the start builds.
        runBlocking { store.setTunnelDisallowedApps(listOf("com.example.bypass")) }
        val controller = Robolectric.buildService(ZalvaRoTunnelService::class.java).create()
        // The service is reached through the LocalBinder that onBind returns, not through
        // startCommand. create() has to run first so that the service has been injected.
        val service = (controller.get().onBind(Intent()) as ZalvaRoTunnelService.LocalBinder).service

        val config = TunnelConfig().apply {
            id = "103_ss"
            tunnelType = "ss"
            proxy = ShadowsocksConfig().apply {
                host = "127.0.0.1"
                port = 8388
                method = "chacha20-ietf-poly1305"
                password = "secret"
            }
        }
        assertEquals(ZalvaRoTunnelService.TunnelStatus.CONNECTED, service.startTunnel(config))
        // Runs the work queued on the main looper, such as delivering the status broadcast.
        // Without this, the broadcast list could still be empty when it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("103_ss", service.activeTunnelId)
        assertEquals(ZalvaRoTunnelService.TunnelStatus.CONNECTED, runBlocking { store.getTunnelStatus() })
        assertEquals(listOf("com.example.bypass"), vpnConfig!!.disallowedApplications)

        service.stopTunnel()
        // Same reason as after the start: the DISCONNECTED broadcast is only delivered once the
        // looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(service.activeTunnelId)
        assertEquals(ZalvaRoTunnelService.TunnelStatus.DISCONNECTED, runBlocking { store.getTunnelStatus() })
        // Exactly two entries are expected: one CONNECTED for the start and one DISCONNECTED for
        // the stop.
        assertEquals(
            listOf(ZalvaRoTunnelService.TunnelStatus.CONNECTED, ZalvaRoTunnelService.TunnelStatus.DISCONNECTED),
            broadcast
        )
    }

    @Test
    fun bootWithStoredConnectedRestartsTheSavedTunnel() {
        // The stored status and the saved tunnel JSON (id, tunnelType, proxy config) are both
        // written before the boot intent arrives, because the receiver decides from them.
        runBlocking {
            store.setTunnelStatus(ZalvaRoTunnelService.TunnelStatus.CONNECTED)
            store.save(JSONObject("""{"id":"103_ss","tunnelType":"ss","config":{"host":"127.0.0.1","port":8388,"password":"secret","method":"chacha20-ietf-poly1305"}}"""))
        }
        // onReceive is called directly, so no broadcast delivery or looper idling is needed.
        VpnServiceStarter().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        // nextStartedService removes and returns the oldest start request that the shadow
        // recorded, or null if there is none.
        val started = shadowOf(app).nextStartedService
        assertTrue(started.getBooleanExtra(AUTOSTART_EXTRA, false))
        // The service is built from the very intent the receiver started, so AUTOSTART_EXTRA
        // reaches onStartCommand (flags 0, startId 1).
        val service = Robolectric.buildService(ZalvaRoTunnelService::class.java, started).create().startCommand(0, 1).get()
        assertEquals("103_ss", service.activeTunnelId)
        assertEquals(ZalvaRoTunnelService.TunnelStatus.CONNECTED, service.status)
    }

    @Test
    fun bootWithAnyOtherStoredStatusStartsNothing() {
        // nextStartedService consumes what it returns. A start in an earlier iteration would
        // therefore fail that iteration and not leak into the next one.
        for (status in listOf(
            ZalvaRoTunnelService.TunnelStatus.DISCONNECTED,
            ZalvaRoTunnelService.TunnelStatus.CONNECTION_FAILURE,
            ZalvaRoTunnelService.TunnelStatus.INVALID
        )) {
            runBlocking { store.setTunnelStatus(status) }
            VpnServiceStarter().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
            assertNull(shadowOf(app).nextStartedService)
        }
    }
}
