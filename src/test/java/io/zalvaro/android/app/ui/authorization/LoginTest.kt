package io.zalvaro.android.app.ui.authorization

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.R
import io.zalvaro.android.app.ui.authorization.AuthFlow.current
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
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import standin.backend.Backend

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @After
    fun forgetDataStore() = AuthFlow.forgetDataStore()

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
        assertTrue(waitFor { shows(activity.findViewById(R.id.lbe_notification_view), text) })
        assertEquals("loginByEmailFragment", PhoneHost.screen(activity))
    }

    @Test
    fun loginByEmailWithWrongPasswordShowsTheServerError() {
        val activity = openLoginByEmail()
        loginByEmail(activity, Backend.DEMO_EMAIL, "wrong-password")
        assertTrue(waitFor { shows(activity.findViewById(R.id.lbe_notification_view), "Incorrect password") })
        assertEquals("loginByEmailFragment", PhoneHost.screen(activity))
    }

    @Test
    fun loginByKeyOpensMain() {
        val activity = openLoginByEmail()
        tap(activity.findViewById(R.id.lbe_have_key_btn))
        waitForScreen(activity, "loginByKeyFragment")
        type(activity.findViewById(R.id.lbk_key_input), Backend.GUEST_KEY)
        tap(activity.findViewById(R.id.lbk_login_btn))
        waitForScreen(activity, "mainVpnFragment")
    }

    @Test
    fun loginByUnknownKeyShowsTheServerError() {
        val activity = openLoginByEmail()
        tap(activity.findViewById(R.id.lbe_have_key_btn))
        waitForScreen(activity, "loginByKeyFragment")
        type(activity.findViewById(R.id.lbk_key_input), "ss://unknown-key@127.0.0.1:8388#none")
        tap(activity.findViewById(R.id.lbk_login_btn))
        assertTrue(waitFor { shows(activity.findViewById(R.id.lbk_notification_view), "Key not found") })
        assertEquals("loginByKeyFragment", PhoneHost.screen(activity))
    }

    /**
     * The sheet takes the key from the clipboard, signs in with it, reports the login to its host
     * and closes.
     */
    @Test
    fun loginByKeySheetSignsIn() {
        val key = Backend.start().newGuestKey(3)
        val activity = openLoginByEmail()
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("key", key))
        val host = current(activity)
        var signedIn = false
        LoginByKeyBottomSheetDialogFragment.show(host.childFragmentManager)
        LoginByKeyBottomSheetDialogFragment.setLoginSuccessListener(host) { signedIn = true }
        waitFor(2_000) { false }
        val sheet = host.childFragmentManager.findFragmentByTag(LoginByKeyBottomSheetDialogFragment.TAG)
            as LoginByKeyBottomSheetDialogFragment
        val dialog = sheet.requireDialog()
        assertTrue(shows(dialog.findViewById(R.id.lbks_paste_value), key))
        tap(dialog.findViewById(R.id.lbks_confirm_btn))
        assertTrue(waitFor { signedIn })
        assertTrue(waitFor { host.childFragmentManager.findFragmentByTag(LoginByKeyBottomSheetDialogFragment.TAG) == null })
    }

    @Test
    fun loginByUnknownKeyInSheetShowsItsError() {
        val activity = openLoginByEmail()
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("key", "ss://unknown-key@127.0.0.1:8388#none"))
        val host = current(activity)
        LoginByKeyBottomSheetDialogFragment.show(host.childFragmentManager)
        waitFor(2_000) { false }
        val sheet = host.childFragmentManager.findFragmentByTag(LoginByKeyBottomSheetDialogFragment.TAG)
            as LoginByKeyBottomSheetDialogFragment
        val dialog = sheet.requireDialog()
        tap(dialog.findViewById(R.id.lbks_confirm_btn))
        val error = dialog.findViewById<View>(R.id.lbks_error)
        val text = activity.getString(CoreR.string.key_manual_input_hint_error1)
        assertTrue(waitFor { shows(error, text) })
    }
}
