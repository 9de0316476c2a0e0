package io.zalvaro.android.app.ui.main

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.zalvaro.android.app.ZalvaRoActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.android.internal.net.VpnConfig
import com.google.gson.Gson

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.R
import io.zalvaro.android.app.databinding.FragmentMainVpn2Binding
import io.zalvaro.android.app.ui.main.subscription_selection.SubscriptionSelectionBottomFragment
import io.zalvaro.android.app.ui.menu.MenuFragment
import io.zalvaro.android.app.ui.views.info_bottom_sheet.InfoBottomSheetDialogFragment
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.utils.PaperDataStore
import io.zalvaro.android.core.vpn.VpnDevice
import io.zalvaro.android.core.views.RoundedInputView
import io.zalvaro.android.core.views.subscription_selector.SubscriptionSelectionItemView
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService

import java.time.Duration

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

import standin.backend.Backend

import timber.log.Timber

/**
 * The phone program started and logged in with the demo account, over a stand-in VPN device.
 * One job per class: the program starts cleanly once per JVM (see the report), and surefire forks a
 * JVM per class with reuseForks=false.
 */
@RunWith(RobolectricTestRunner::class)
abstract class PhoneVpnJob {

    protected val app = RuntimeEnvironment.getApplication()
    protected val store by lazy { PaperDataStore(app, Gson()) }
    protected var vpnConfig: VpnConfig? = null
    protected var established = 0
    protected var lastActivity: Activity? = null

    @Before
    fun setUp() {
        // The device under the tunnel service.
        VpnDevice.install(app) { vpnConfig = it; established++ }
        // The user has already allowed the VPN in the system's consent dialog.
        ShadowVpnService.setPrepareResult(null)
        Timber.uprootAll()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority >= android.util.Log.WARN) println("TIMBER $message ${t?.let { android.util.Log.getStackTraceString(it) } ?: ""}")
            }
        })
    }

    protected fun loginByEmail(email: String = Backend.DEMO_EMAIL): Activity {
        lastActivity = PhoneHost.launch()
        // The start screen may still restart the program once it has the API domain.
        waitFor { PhoneHost.screen(lastActivity!!) in setOf("onboardingFragment", "welcomeTrialUnlimitedFragment", "loginByEmailFragment") }
        val start = lastActivity!!
        when (PhoneHost.screen(start)) {
            "onboardingFragment" -> start.findViewById<View>(R.id.onboarding_login_btn).performClick()
            "welcomeTrialUnlimitedFragment" -> start.findViewById<View>(R.id.welcome_trial_unlimited_login_btn).performClick()
        }
        waitFor { PhoneHost.screen(lastActivity!!) == "loginByEmailFragment" && lastActivity!!.findViewById<View>(R.id.lbe_email_input) != null }
        val activity = lastActivity!!
        activity.findViewById<RoundedInputView>(R.id.lbe_email_input).input.setText(email)
        activity.findViewById<RoundedInputView>(R.id.lbe_password_input).input.setText(Backend.DEMO_PASSWORD)
        activity.findViewById<View>(R.id.lbe_login_btn).findViewById<View>(R.id.btn).performClick()
        waitFor { PhoneHost.screen(activity) == "mainVpnFragment" }
        waitFor { mainBinding(activity).mainVpnRootContainer.visibility == View.VISIBLE }
        return activity
    }

    /** Installs an app, unticks it in split tunnelling (opened from main's menu) and saves; returns its package. */
    protected fun untickAppInSplitTunnelling(activity: Activity, label: String = "Bypass App"): String {
        val bypass = "com.example.bypass"
        val shadowPm = shadowOf(app.packageManager)
        shadowPm.installPackage(PackageInfo().apply {
            packageName = bypass
            applicationInfo = ApplicationInfo().apply { packageName = bypass; nonLocalizedLabel = label }
        })
        val launcher = ComponentName(bypass, "$bypass.Main")
        shadowPm.addActivityIfNotPresent(launcher)
        shadowPm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        openSplitTunnelling(activity)
        val row = { activity.window.decorView.descendants().filterIsInstance<TextView>().firstOrNull { it.text == label } }
        waitFor { row() != null }
        (row()!!.parent as View).let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }.performClick()
        waitFor { activity.findViewById<View>(R.id.tunneling_save_container).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.tunneling_save_btn).performClick()
        waitFor { runBlocking { store.getTunnelDisallowedApps().get() } == listOf(bypass) }
        return bypass
    }

    /** Opens split tunnelling from main's menu. */
    protected fun openSplitTunnelling(activity: Activity) {
        mainBinding(activity).mainVpnMenu.performClick()
        waitFor { PhoneHost.screen(activity) == "menuFragment" && activity.findViewById<View>(R.id.menu_item_tunneling)?.isShown == true }
        // The menu item ignores taps that come too soon after the last (throttled click): tap until it opens.
        waitFor { activity.findViewById<View>(R.id.menu_item_tunneling)?.performClick(); PhoneHost.screen(activity) == "tunnelingFragment" }
    }

    /** Picks the subscription not selected in main's selection sheet; returns it once stored. */
    protected fun pickOtherSubscription(activity: Activity): SubscriptionItem {
        val first = runBlocking { store.getSelectedSubscription() }!!
        mainBinding(activity).mainVpnConnectToSubsState.performClick()
        idle()
        val sheet = navChildren(activity).first { it is SubscriptionSelectionBottomFragment } as SubscriptionSelectionBottomFragment
        val items = (sheet.view as ViewGroup).descendants().filterIsInstance<SubscriptionSelectionItemView>().toList()
        assertEquals(2, items.size)
        items.first { item -> item.descendants().filterIsInstance<TextView>().none { it.text.contains(first.customName) } }.performClick()
        waitFor { runBlocking { store.getSelectedSubscription() }?.id != first.id }
        return runBlocking { store.getSelectedSubscription() }!!
    }

    protected fun mainBinding(activity: Activity) =
        FragmentMainVpn2Binding.bind(navChildren(activity).first { it is MainVpnFragment }.requireView())

    protected fun navChildren(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    protected fun View.descendants(): Sequence<View> = sequence {
        yield(this@descendants)
        if (this@descendants is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).descendants())
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Idles the main looper while real threads do network work, up to 20 s of real time. */
    protected fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!runCatching(condition).getOrDefault(false)) {
            check(System.currentTimeMillis() < deadline) { "timed out on ${lastActivity?.let { PhoneHost.screen(it) }}: " + lastActivity?.window?.decorView?.descendants()?.filterIsInstance<TextView>()?.filter { it.isShown }?.map { it.text }?.toList() }
            idle()
            // A restart the program asks for is carried out as the host would.
            val next = shadowOf(app).nextStartedActivity
            if (next != null && next.component?.packageName == app.packageName) {
                val activityClass = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                lastActivity = Robolectric.buildActivity(activityClass, next).setup().get()
            }
            Thread.sleep(20)
        }
    }
}

class MainVpnConnectTest : PhoneVpnJob() {
    /**
     * Main screen with the demo account's subscriptions, banner and traffic; the other
     * subscription is picked in the selection sheet, connected and disconnected.
     */
    @Test
    fun mainScreenPicksSubscriptionConnectsAndDisconnects() {
        val activity = loginByEmail()
        val main = mainBinding(activity)
        assertEquals(View.VISIBLE, main.mainVpnBannerView.visibility)
        assertEquals(View.VISIBLE, main.mainVpnConnectToSubsState.visibility)
        val picked = pickOtherSubscription(activity)

        main.mainVpnConnectionBtn.performClick()
        waitFor { runBlocking { store.getTunnelStatus() } == ZalvaRoTunnelService.TunnelStatus.CONNECTED }
        waitFor { (activity as ZalvaRoActivity).isConnected }
        idle()
        assertTrue(main.mainVpnConnectToSubsState.text.toString(),
            main.mainVpnConnectToSubsState.text.startsWith(activity.getString(io.zalvaro.android.core.R.string.suscription_selector_title_active)))
        assertTrue(runBlocking { store.getCurrentConfig() }!!.id.startsWith("${picked.id}_"))

        main.mainVpnConnectionBtn.performClick()
        waitFor { runBlocking { store.getTunnelStatus() } == ZalvaRoTunnelService.TunnelStatus.DISCONNECTED }
        waitFor { !(activity as ZalvaRoActivity).isConnected }
        idle()
        assertTrue(main.mainVpnConnectToSubsState.text.startsWith(activity.getString(io.zalvaro.android.core.R.string.main_subscription_headline)))
    }
}

class MainVpnPickTest : PhoneVpnJob() {
    /**
     * A pick in the selection sheet while connected shows on main (name, location, traffic) and
     * reconnects once, to the picked subscription.
     */
    @Test
    fun pickWhileConnectedShowsOnMainAndReconnectsOnce() {
        val activity = loginByEmail() as ZalvaRoActivity
        val main = mainBinding(activity)
        main.mainVpnConnectionBtn.performClick()
        waitFor { activity.isConnected }
        val before = established

        val picked = pickOtherSubscription(activity)
        val location = picked.servers.first().locationInfo.uiName
        val loading = main.mainVpnTrafficView.findViewById<View>(io.zalvaro.android.core.R.id.traffic_view_loading_1)
        waitFor { main.mainVpnConnectToSubsState.text.endsWith(picked.customName) && loading.visibility == View.GONE }
        assertEquals(location, main.mainVpnServerSelector.findViewById<TextView>(io.zalvaro.android.core.R.id.tv_server_location_selector_country).text.toString())
        waitFor { established > before && activity.isConnected }
        PhoneHost.waitFor(3_000) { false }
        assertEquals(before + 1, established)
        assertTrue(runBlocking { store.getCurrentConfig() }!!.id.startsWith("${picked.id}_"))
    }
}

class SplitTunnellingTest : PhoneVpnJob() {
    /**
     * An app left unticked in split tunnelling (menu, Split tunnelling, Save) is left out of the
     * VPN interface at the next connect.
     */
    @Test
    fun splitTunnellingLeavesChosenAppOutOfTheNextConnection() {
        val activity = loginByEmail()
        val bypass = untickAppInSplitTunnelling(activity)
        activity.findViewById<View>(R.id.tunneling_close).performClick()
        // Back goes to the menu only once its fragment has replaced the split-tunnelling one.
        waitFor { PhoneHost.fragment(activity) == MenuFragment::class.java.name }
        (activity as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        waitFor { PhoneHost.screen(activity) == "mainVpnFragment" && mainBinding(activity).mainVpnRootContainer.visibility == View.VISIBLE }

        mainBinding(activity).mainVpnConnectionBtn.performClick()
        waitFor { runBlocking { store.getTunnelStatus() } == ZalvaRoTunnelService.TunnelStatus.CONNECTED }
        assertEquals(listOf(bypass), vpnConfig!!.disallowedApplications)
    }
}

class SplitTunnellingWhileConnectedTest : PhoneVpnJob() {
    /**
     * Saving split tunnelling while connected reconnects, so the running tunnel leaves the unticked
     * app out; the app is listed last, so unticking it leaves the list's order as it was.
     */
    @Test
    fun savingSplitTunnellingWhileConnectedReconnectsWithoutTheApp() {
        val activity = loginByEmail() as ZalvaRoActivity
        mainBinding(activity).mainVpnConnectionBtn.performClick()
        waitFor { activity.isConnected }
        val before = established
        val bypass = untickAppInSplitTunnelling(activity, "Zulu Notes")
        waitFor { established > before && activity.isConnected }
        assertEquals(listOf(bypass), vpnConfig!!.disallowedApplications)
    }
}

class MainVpnNoInternetTest : PhoneVpnJob() {
    /**
     * Connect without internet shows the no-internet sheet (the connect overlay gone) and starts no
     * tunnel; once the internet is back, Connect connects.
     */
    @Test
    fun connectWithoutInternetShowsTheNoInternetSheetAndConnectsOnceItIsBack() {
        val activity = loginByEmail() as ZalvaRoActivity
        val backend = Backend.start()
        backend.setInternet(false)
        try {
            mainBinding(activity).mainVpnConnectionBtn.performClick()
            waitFor { activity.isErrorShowing(ErrorType.NO_INTERNET_CONNECTION_WITH_OK_ACTION) }
        } finally {
            backend.setInternet(true)
        }
        assertEquals(null, vpnConfig)
        assertEquals(false, mainBinding(activity).mainVpvCommonLoadingView.isShown)
        PhoneHost.click(activity, "error_bottom_sheet_dialog_action_btn")
        mainBinding(activity).mainVpnConnectionBtn.performClick()
        waitFor { runBlocking { store.getTunnelStatus() } == ZalvaRoTunnelService.TunnelStatus.CONNECTED && activity.isConnected }
    }
}

class NoAppOnTheVpnWhileConnectedTest : PhoneVpnJob() {
    /**
     * Split tunnelling saved while connected with every app unticked: the info sheet's confirming
     * button reconnects, so the running tunnel takes the saved list.
     */
    @Test
    fun confirmingTheNoAppSheetWhileConnectedReconnects() {
        val activity = loginByEmail() as ZalvaRoActivity
        mainBinding(activity).mainVpnConnectionBtn.performClick()
        waitFor { activity.isConnected }
        val before = established
        openSplitTunnelling(activity)
        waitFor { activity.findViewById<View>(R.id.fl_tunneling_all_item)?.isShown == true }
        activity.findViewById<View>(R.id.fl_tunneling_all_item).performClick()
        waitFor { activity.findViewById<View>(R.id.tunneling_save_container).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.tunneling_save_btn).performClick()
        waitFor { activity.isErrorOrInfoViewShowing() }
        val sheet = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag(InfoBottomSheetDialogFragment::class.java.name)!!
        sheet.requireView().findViewById<View>(io.zalvaro.android.core.R.id.info_bottom_sheet_dialog_action_btn).performClick()
        waitFor { established > before && activity.isConnected }
    }
}
