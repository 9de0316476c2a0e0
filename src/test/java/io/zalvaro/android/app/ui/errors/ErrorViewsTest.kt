package io.zalvaro.android.app.ui.errors

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.google.gson.JsonParser

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.ui.menu.PhoneMenuTest
import io.zalvaro.android.app.ui.views.info_bottom_sheet.InfoBottomSheetDialogFragment
import io.zalvaro.android.core.R as CoreR
import io.zalvaro.android.core.data.ui.ErrorType

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import standin.backend.Backend

/**
 * The error screen and the error and info sheets, each reached through a path of the program.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorViewsTest {

    private fun text(activity: Activity, idName: String) = (PhoneHost.view(activity, idName) as TextView).text.toString()

    /**
     * The key server no longer knows the subscription's key (its account was deleted on another
     * device) and no earlier config is stored: connecting opens the error screen, whose Okay
     * closes the program.
     */
    @Test
    fun keyServerFailureOpensTheErrorScreen() {
        val email = Backend.start().newAccount()
        val activity = PhoneHost.login(email, Backend.DEMO_PASSWORD)
        assertTrue(PhoneHost.waitFor { PhoneHost.view(activity, "main_vpn_root_container")?.visibility == View.VISIBLE })
        val auth = PhoneMenuTest.post("GetToken", """{"Login":"$email","pass":"${Backend.DEMO_PASSWORD}"}""")
        PhoneMenuTest.post("DeleteUser", "", JsonParser.parseString(auth).asJsonObject["data"].asJsonObject["token"].asString)

        PhoneHost.click(activity, "main_vpn_connection_btn")
        assertTrue(PhoneHost.waitFor { PhoneHost.screen(activity) == "errorFragment" })
        assertEquals(activity.getString(CoreR.string.default_connection_error), text(activity, "error_description_text"))
        // The button's wrapper holds the action (its inner button has none), so the tap is its.
        PhoneHost.view(activity, "error_btn_okay")!!.performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * The user refuses the system's VPN permission: the activity's permission-denied error sheet,
     * whose button writes to support.
     */
    @Test
    fun refusedVpnPermissionShowsTheErrorSheet() {
        val activity = PhoneHost.login(Backend.DEMO_EMAIL, Backend.DEMO_PASSWORD) as ZalvaRoActivity
        assertTrue(PhoneHost.waitFor { PhoneHost.view(activity, "main_vpn_root_container")?.visibility == View.VISIBLE })
        // The starts so far (the start screen's restart) are dropped: the next is the system's
        // VPN consent dialog.
        shadowOf(activity.application).clearNextStartedActivities()
        PhoneHost.click(activity, "main_vpn_connection_btn")
        assertTrue(PhoneHost.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null })
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)

        assertTrue(activity.isErrorShowing(ErrorType.VPN_PERMISSION_DENIED))
        assertEquals(activity.getString(CoreR.string.vpn_permission_denied), text(activity, "error_bottom_sheet_dialog_title"))
        shadowOf(activity.application).clearNextStartedActivities()
        PhoneHost.click(activity, "error_bottom_sheet_dialog_action_btn")
        assertEquals("mailto", shadowOf(activity.application).nextStartedActivity.data?.scheme)
        assertFalse(activity.isErrorOrInfoViewShowing())
    }

    /**
     * Split tunnelling saved with no app left on the VPN: the info sheet asks first, and its
     * confirming button closes it over the split tunnelling screen.
     */
    @Test
    fun noAppOnTheVpnShowsTheInfoSheet() {
        val activity = PhoneHost.login(Backend.DEMO_EMAIL, Backend.DEMO_PASSWORD) as ZalvaRoActivity
        PhoneHost.click(activity, "main_vpn_menu")
        PhoneHost.click(activity, "menu_item_tunneling")
        assertTrue(PhoneHost.waitFor { PhoneHost.view(activity, "fl_tunneling_all_item")?.isShown == true })
        PhoneHost.click(activity, "fl_tunneling_all_item")
        assertTrue(PhoneHost.waitFor { PhoneHost.view(activity, "tunneling_save_container")?.visibility == View.VISIBLE })
        PhoneHost.click(activity, "tunneling_save_btn")
        assertTrue(PhoneHost.waitFor { activity.isErrorOrInfoViewShowing() })

        val sheet = (activity as FragmentActivity).supportFragmentManager
            .findFragmentByTag(InfoBottomSheetDialogFragment::class.java.name) as DialogFragment
        val title = sheet.requireView().findViewById<TextView>(CoreR.id.info_bottom_sheet_dialog_title)
        assertEquals(activity.getString(CoreR.string.tunneling_alert_no_allowed_apps_title), title.text.toString())
        sheet.requireView().findViewById<View>(CoreR.id.info_bottom_sheet_dialog_action_btn).performClick()
        assertTrue(PhoneHost.waitFor(5_000) { !activity.isErrorOrInfoViewShowing() })
        assertEquals("tunnelingFragment", PhoneHost.screen(activity))
    }
}
