package io.zalvaro.android.app.ui.authorization

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.R
import io.zalvaro.android.app.ui.authorization.AuthFlow.current
import io.zalvaro.android.app.ui.authorization.AuthFlow.draw
import io.zalvaro.android.app.ui.authorization.AuthFlow.loginByEmail
import io.zalvaro.android.app.ui.authorization.AuthFlow.openLoginByEmail
import io.zalvaro.android.app.ui.authorization.AuthFlow.shows
import io.zalvaro.android.app.ui.authorization.AuthFlow.tap
import io.zalvaro.android.app.ui.authorization.AuthFlow.type
import io.zalvaro.android.app.ui.authorization.AuthFlow.waitFor
import io.zalvaro.android.app.ui.authorization.AuthFlow.waitForScreen
import io.zalvaro.android.app.ui.authorization.login_by_key.LoginByKeyBottomSheetDialogFragment
import io.zalvaro.android.core.R as CoreR

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import standin.backend.Backend

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun loginByEmailOpensMain() {
        val activity = openLoginByEmail()
        loginByEmail(activity, Backend.DEMO_EMAIL, Backend.DEMO_PASSWORD)
        waitForScreen(activity, "mainVpnFragment")
    }

    @Test
    fun loginByEmailWithoutEmailShowsItsError() {
        val activity = openLoginByEmail()
        type(activity.findViewById(R.id.lbe_password_input), Backend.DEMO_PASSWORD)
        tap(activity.findViewById(R.id.lbe_login_btn))
        val text = activity.getString(CoreR.string.login_error_email_login_is_empty)
        // The expected text is the program's own string for an empty e-mail, and it must appear in
        // the visible notification view.
        assertTrue(waitFor { shows(activity.findViewById(R.id.lbe_notification_view), text) })
        assertEquals("loginByEmailFragment", PhoneHost.screen(activity))
    }

    /** Each message follows one already drawn on screen, as on a device, and stays. */
    @Test
    fun loginByEmailWithWrongPasswordShowsTheServerError() {
        val activity = openLoginByEmail()
        // With both fields empty, the tap gives the first message; draw then draws it, so the
        // server's message below replaces a drawn one.
        tap(activity.findViewById(R.id.lbe_login_btn))
        draw(activity)
        loginByEmail(activity, Backend.DEMO_EMAIL, "wrong-password")
        // Drawing inside the condition draws each step, so the new message is drawn before the
        // next attempt replaces it.
        assertTrue(waitFor { draw(activity); shows(activity.findViewById(R.id.lbe_notification_view), "Incorrect password") })
        loginByEmail(activity, "nobody@example.com", "wrong-password")
        assertTrue(waitFor { shows(activity.findViewById(R.id.lbe_notification_view), "User not found") })
        assertEquals("loginByEmailFragment", PhoneHost.screen(activity))
    }

    /** The key screen opens from the welcome screen's "have a key". */
    private fun openLoginByKey(): Activity {
        val activity = PhoneHost.launch()
        // Navigates straight to the welcome screen, since a fresh install settles on onboarding.
        AuthFlow.nav(activity).navigate(R.id.welcomeFragment)
        waitForScreen(activity, "welcomeFragment")
        tap(activity.findViewById(R.id.welcome_have_key_btn))
        waitForScreen(activity, "loginByKeyFragment")
        return activity
    }

    @Test
    fun loginByKeyOpensMain() {
        val activity = openLoginByKey()
        type(activity.findViewById(R.id.lbk_key_input), Backend.GUEST_KEY)
        tap(activity.findViewById(R.id.lbk_login_btn))
        waitForScreen(activity, "mainVpnFragment")
    }

    @Test
    fun loginByUnknownKeyShowsTheServerError() {
        val activity = openLoginByKey()
        type(activity.findViewById(R.id.lbk_key_input), "ss://unknown-key@127.0.0.1:8388#none")
        tap(activity.findViewById(R.id.lbk_login_btn))
        assertTrue(waitFor { shows(activity.findViewById(R.id.lbk_notification_view), "Key not found") })
        assertEquals("loginByKeyFragment", PhoneHost.screen(activity))
    }

    /** "Have a key" on the e-mail screen opens the sheet with the clipboard's key. */
    private fun openSheet(activity: Activity, clipboardKey: String): Dialog {
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("key", clipboardKey))
        // The clipboard is set before the tap so that the sheet finds the key when it opens.
        tap(activity.findViewById(R.id.lbe_have_key_btn))
        // Two seconds of real time let the sheet open. It is looked up among the shown screen's
        // child fragments, and the cast throws if it is absent.
        waitFor(2_000) { false }
        val sheet = current(activity).childFragmentManager.findFragmentByTag(LoginByKeyBottomSheetDialogFragment.TAG)
            as LoginByKeyBottomSheetDialogFragment
        // requireDialog throws if the sheet has no dialog.
        return sheet.requireDialog()
    }

    @Test
    fun loginByKeySheetSignsInAndOpensMain() {
        val key = Backend.start().newGuestKey(3)
        val activity = openLoginByEmail()
        val dialog = openSheet(activity, key)
        // The pasted-value view must show the clipboard's key before confirming.
        assertTrue(shows(dialog.findViewById(R.id.lbks_paste_value), key))
        tap(dialog.findViewById(R.id.lbks_confirm_btn))
        waitForScreen(activity, "mainVpnFragment")
    }

    @Test
    fun loginByUnknownKeyInSheetShowsItsError() {
        val dialog = openSheet(openLoginByEmail(), "ss://unknown-key@127.0.0.1:8388#none")
        tap(dialog.findViewById(R.id.lbks_confirm_btn))
        // The error string is read through the dialog's context, which gives the sheet's own
        // resources.
        val text = dialog.context.getString(CoreR.string.key_manual_input_hint_error1)
        assertTrue(waitFor { shows(dialog.findViewById<View>(R.id.lbks_error), text) })
    }
}
