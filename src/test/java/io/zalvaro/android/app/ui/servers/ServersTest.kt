/*
 * Checks the main screen's location selector and the server choice before a purchase against a
 * Backend started for each test instance, each test making its own account. Every test signs in,
 * moves through screens by clicking and waiting for the current fragment name, then compares what
 * the UI shows with what the backend holds. The first test also connects the tunnel, to see the
 * chosen location reach the running configuration.
 */
package io.zalvaro.android.app.ui.servers

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingTestHooks

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.R
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.ui.main.PhoneVpnJob
import io.zalvaro.android.app.ui.subscriptions.SubsFlow
import io.zalvaro.android.app.ui.views.info_bottom_sheet.InfoBottomSheetDialogFragment
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.views.ServerCheckableItemView
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

import standin.backend.Backend

/**
 * Change server location (the main screen's location selector) and select server (the offer's
 * server choice before a purchase), each on a fresh account of the backend stand-in.
 */
class ServersTest : PhoneVpnJob() {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own Backend.start()
     * call.
     */
    private val backend = Backend.start()

    /** The location picked and confirmed is held by the backend and used by the next connection. */
    @Test
    fun pickedLocationIsHeldAndUsedByTheNextConnection() {
        val email = backend.newAccount()
        val activity = openLocations(email)
        // A lambda rather than a value: the RecyclerView recycles and rebinds its children, so the
        // row is looked up afresh on each call by its visible country text.
        val row = { locationRows(activity).firstOrNull { it.descendants().any { v -> v is TextView && v.text == "Netherlands" } } }
        // Rows exist only after the location list has loaded, so the test waits before any tap.
        waitFor { row() != null }
        // The row ignores taps that come too soon after the last (throttled click): tap until the confirmation opens.
        waitFor { row()!!.performClick(); infoSheet(activity) != null }
        // Three changes left: the confirmation is the limit warning, its count as its title.
        val sheet = infoSheet(activity)!!.requireView()
        // The quantity 3 picks the plural form for three and the format argument 3 fills in the
        // number, giving the exact title text the warning should show.
        val left = activity.resources.getQuantityString(io.zalvaro.android.core.R.plurals.change_server_dialog_alert_title, 3, 3)
        // Only a shown TextView counts, so a hidden view with the same text cannot pass the check.
        assertTrue(sheet.descendants().any { it is TextView && it.isShown && it.text == left })
        // Confirming the warning applies the change. The wait then needs both the main screen back
        // and its selector's first server reporting the code nl.
        sheet.findViewById<View>(R.id.info_bottom_sheet_dialog_action_btn).performClick()
        waitFor { PhoneHost.screen(activity) == "mainVpnFragment" && mainBinding(activity).mainVpnServerSelector.selectedSubscription?.servers?.first()?.locationInfo?.code == "nl" }
        // single() fails unless the account has exactly one subscription, so the location is read
        // from that one.
        val sub = backend.subscriptions(email).single()
        assertEquals("nl", sub["location"])

        // Connecting after the change shows the location was not only stored but used.
        mainBinding(activity).mainVpnConnectionBtn.performClick()
        waitFor { runBlocking { store.getTunnelStatus() } == ZalvaRoTunnelService.TunnelStatus.CONNECTED }
        // The session is the subscription id with the _xray suffix; for example, id 42 gives
        // 42_xray.
        assertEquals("${sub["id"]}_xray", vpnConfig!!.session)
        // The generated xray configuration text must name the nl-1 server, matched with its
        // leading space.
        assertTrue(runBlocking { store.getCurrentConfig() }!!.xrayConfig!!.config.contains(" nl-1"))
    }

    /** With location changes switched off in the backend's settings, the screen shows its error and no list. */
    @Test
    fun switchedOffLocationChangeShowsTheError() {
        // The setting belongs to the backend, not to one account. The finally block switches it
        // back even when an assertion fails, so later tests see location changes allowed.
        backend.setSetting("ChangeLocationIsDisabled", "true")
        try {
            val activity = openLocations(backend.newAccount())
            // The cast is needed because isErrorShowing is declared on ZalvaRoActivity, not on
            // Activity.
            waitFor { (activity as ZalvaRoActivity).isErrorShowing(ErrorType.CHANGE_SERVER_ERROR) }
            // The list is GONE, not merely empty.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.change_server_location_list).visibility)
        } finally {
            backend.setSetting("ChangeLocationIsDisabled", "false")
        }
    }

    /** The server chosen before paying decides the product bought and the new subscription's location. */
    @Test
    fun serverChosenBeforePurchaseLocatesTheNewSubscription() {
        val email = backend.newAccount()
        val activity = loginByEmail(email)
        SubsFlow.openSubscriptions(activity)
        SubsFlow.click(activity.findViewById(R.id.subscriptions_by_new))
        waitFor { PhoneHost.screen(activity) == "subscriptionOfferFragment" && activity.findViewById<View>(R.id.subscription_offer_next).isShown }
        SubsFlow.click(activity.findViewById(R.id.subscription_offer_next))
        waitFor { PhoneHost.screen(activity) == "selectServerFragment" && activity.findViewById<View>(R.id.select_server_pay).isShown }
        // The Asia item is found by its server data's title among all nested views of the
        // container. first() throws if no such item exists.
        activity.findViewById<ViewGroup>(R.id.select_server_servers_container).descendants()
            .filterIsInstance<ServerCheckableItemView>().first { it.serverData?.title == "Asia" }.performClick()
        // The approval is armed before paying, with a token unique to this account. Without it the
        // purchase ends unpaid, as the offer tests show.
        BillingTestHooks.approveNextPurchase("token-asia-$email")
        SubsFlow.click(activity.findViewById(R.id.select_server_pay))
        waitFor { PhoneHost.screen(activity) == "paymentSuccessFragment" }
        val purchase = backend.purchases().single { it["user"] == email }
        // The product id doubles as the failure message, so a wrong product shows in the report.
        // The _asia suffix ties the product to the chosen server.
        assertTrue(purchase["productId"].toString(), purchase["productId"].toString().endsWith("_asia"))
        // The subscription created by this purchase is matched by subId and must sit at location
        // sg.
        assertEquals("sg", backend.subscriptions(email).single { it["id"] == purchase["subId"] }["location"])
    }

    /** Signs in with this account and opens the change-location screen from the main screen's location selector. */
    private fun openLocations(email: String): Activity {
        // Sign-in ends on the main screen, whose selector click then navigates to the
        // change-location screen.
        val activity = loginByEmail(email)
        mainBinding(activity).mainVpnServerSelector.performClick()
        waitFor { PhoneHost.screen(activity) == "changeServerLocationFragment" }
        return activity
    }

    /**
     * Only the currently attached children are returned, so rows scrolled out of view are not
     * included.
     */
    private fun locationRows(activity: Activity) =
        activity.findViewById<RecyclerView>(R.id.change_server_location_list).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /**
     * The sheet is found by a tag equal to its class name. A null result means it is not shown
     * yet.
     */
    private fun infoSheet(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentByTag(InfoBottomSheetDialogFragment::class.java.name) as DialogFragment?
}
