package io.zalvaro.android.app.ui.menu

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonParser

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.ui.authorization.AuthFlow

import java.net.HttpURLConnection
import java.net.URL

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import standin.backend.Backend

@RunWith(RobolectricTestRunner::class)
class PhoneMenuTest {

    /**
     * Logs in by e-mail from a fresh install and opens the menu from the main screen.
     */
    private fun openMenu(email: String = Backend.DEMO_EMAIL, password: String = Backend.DEMO_PASSWORD): Activity {
        val activity = PhoneHost.login(email, password)
        // The main screen stores the user with its data; the menu and the profile read it there.
        assertTrue(PhoneHost.waitFor { PhoneHost.view(activity, "main_vpn_root_container")?.visibility == View.VISIBLE })
        PhoneHost.click(activity, "main_vpn_menu")
        assertEquals("menuFragment", PhoneHost.screen(activity))
        return activity
    }

    /**
     * Opens the profile from the menu once its data has loaded (its entries act from then on), as
     * its e-mail row shows.
     */
    private fun openProfile(activity: Activity, email: String = Backend.DEMO_EMAIL) {
        PhoneHost.click(activity, "menu_item_profile")
        assertTrue(PhoneHost.waitFor { AuthFlow.shows(PhoneHost.view(activity, "profile_item_email")!!, email) })
    }

    private fun back(activity: Activity) {
        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // The condition never holds, so this only lets the back navigation settle before the
        // caller checks the screen.
        PhoneHost.waitFor(2_000) { false }
    }

    companion object {
        /**
         * Posts to the backend stand-in's API as a client would; returns the reply's data.
         */
        fun post(call: String, body: String, token: String? = null): String {
            val backend = Backend.start()
            val connection = URL("https://${backend.domain}/Api/$call").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // With no token, no Authorization header is sent, as with the registration call.
            token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            connection.outputStream.use { it.write(body.toByteArray()) }
            // The whole reply body comes back as text, and callers pick the data object out of it
            // themselves.
            return connection.inputStream.use { it.readBytes().decodeToString() }
        }
    }

    /**
     * A new account with a password and a guest key's subscription, made through the stand-in's
     * registration calls.
     */
    private fun newAccount(email: String, password: String) {
        post("RegisterByEmail?email=$email&lang=1", "")
        val code = Backend.start().lastEmailedCode(email)
        val auth = post("ConfirmEmail?lang=1", """{"email":"$email","code":"$code"}""")
        // ConfirmEmail answers with the token inside its data object, and the next two calls need
        // it.
        val token = JsonParser.parseString(auth).asJsonObject["data"].asJsonObject["token"].asString
        post("SetPassword?lang=1", """{"pass":"$password"}""", token)
        post("AddGuestKey?lang=1", """{"Key":"${Backend.start().newGuestKey(1)}"}""", token)
    }

    /**
     * The menu of a user logged in by e-mail shows its entries and each leads to its screen.
     */
    @Test
    fun menuEntriesLeadToTheirScreens() {
        val activity = openMenu()
        val entries = mapOf(
            "menu_item_profile" to "profileFragment",
            "menu_item_subscriptions" to "subscriptionsFragment",
            "menu_item_tunneling" to "tunnelingFragment",
            "menu_item_about" to "aboutFragment"
        )
        for ((item, screen) in entries) {
            assertEquals(item, View.VISIBLE, PhoneHost.view(activity, item)!!.visibility)
            PhoneHost.click(activity, item)
            // Each entry gets up to 5 seconds, and the item name becomes the failure message.
            assertTrue(item, PhoneHost.waitFor(5_000) { PhoneHost.screen(activity) == screen })
            // Back must return to the menu before the next item is checked.
            back(activity)
            assertEquals("menuFragment", PhoneHost.screen(activity))
        }
    }

    /**
     * Support in the menu opens a mail to support.
     */
    @Test
    fun supportOpensMail() {
        val activity = openMenu()
        shadowOf(activity.application).clearNextStartedActivities()
        PhoneHost.click(activity, "menu_item_support")
        // The mail intent may be recorded on the application or on the activity, so both are
        // checked.
        val intent = shadowOf(activity.application).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("mailto", intent.data?.scheme)
    }

    /**
     * About leads to the FAQ, which lists the backend's entries.
     */
    @Test
    fun aboutLeadsToFaqWithTheBackendEntries() {
        val activity = openMenu()
        PhoneHost.click(activity, "menu_item_about")
        PhoneHost.click(activity, "about_item_faq")
        assertEquals("faqFragment", PhoneHost.screen(activity))
        val list = PhoneHost.view(activity, "faq_list") as RecyclerView
        assertTrue(PhoneHost.waitFor { (list.adapter?.itemCount ?: 0) == 3 })
    }

    /**
     * Log out from the profile: back to the logged-out start, and a new start does not reach main.
     */
    @Test
    fun logoutReturnsToTheLoggedOutStart() {
        val activity = openMenu()
        openProfile(activity)
        PhoneHost.click(activity, "profile_item_logout")
        PhoneHost.click(activity, "common_dialog_positive_btn")
        // Logging out lands on the trial welcome at once, while a fresh launch afterwards opens
        // the unlimited-trial welcome instead of main.
        assertTrue(PhoneHost.waitFor { PhoneHost.screen(activity) == "welcomeTrialFragment" })
        assertEquals("welcomeTrialUnlimitedFragment", PhoneHost.screen(PhoneHost.launch()))
    }

    /**
     * The profile of an e-mail user leads on to change password, which opens the web portal's
     * password page.
     */
    @Test
    fun profileLeadsToChangePasswordInTheBrowser() {
        val activity = openMenu()
        openProfile(activity)
        PhoneHost.click(activity, "profile_item_change_password")
        assertEquals("changePasswordFragment", PhoneHost.screen(activity))
        // Cleared so the intent read below is the one the action button starts.
        shadowOf(activity.application).clearNextStartedActivities()
        PhoneHost.click(activity, "cp_action_btn")
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://auth-portal.example/wp-login.php?redirect_to=%2Fprofile%2F", intent.dataString)
    }

    /**
     * Delete profile: the backend forgets the account and the user is back at the logged-out start.
     */
    @Test
    fun deleteProfileRemovesTheAccount() {
        // A new address per run, so the account deleted is one this test made and not the demo
        // account.
        val email = "delete-${System.nanoTime()}@example.com"
        newAccount(email, "secret123")
        val activity = openMenu(email, "secret123")
        openProfile(activity, email)
        PhoneHost.click(activity, "profile_item_delete")
        PhoneHost.click(activity, "common_dialog_positive_btn")
        assertTrue(PhoneHost.waitFor { PhoneHost.screen(activity) == "welcomeTrialFragment" })
        // The deletion is checked on the backend, not only on screen.
        assertFalse(Backend.start().accountExists(email))
    }
}
