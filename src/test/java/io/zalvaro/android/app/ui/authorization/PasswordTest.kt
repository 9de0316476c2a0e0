package io.zalvaro.android.app.ui.authorization

import android.app.Activity
import android.content.Intent

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.R
import io.zalvaro.android.app.ui.authorization.AuthFlow.loginByEmail
import io.zalvaro.android.app.ui.authorization.AuthFlow.nav
import io.zalvaro.android.app.ui.authorization.AuthFlow.newEmailAccount
import io.zalvaro.android.app.ui.authorization.AuthFlow.openLoginByEmail
import io.zalvaro.android.app.ui.authorization.AuthFlow.recordScreens
import io.zalvaro.android.app.ui.authorization.AuthFlow.tap
import io.zalvaro.android.app.ui.authorization.AuthFlow.type
import io.zalvaro.android.app.ui.authorization.AuthFlow.waitFor
import io.zalvaro.android.app.ui.authorization.AuthFlow.waitForScreen
import io.zalvaro.android.core.R as CoreR
import io.zalvaro.android.core.views.RoundedInputView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import standin.backend.Backend

@RunWith(RobolectricTestRunner::class)
class PasswordTest {

    private fun openRecovery(): Activity {
        val activity = openLoginByEmail()
        tap(activity.findViewById(R.id.lbe_forgot_password_btn))
        waitForScreen(activity, "passwordRecoveryFragment")
        return activity
    }

    /**
     * The backend e-mails a new password; from the done screen back to log in, which accepts it.
     */
    @Test
    fun recoveryMailsAPasswordThatSignsIn() {
        val email = newEmailAccount()
        // Registered before launch, so every activity created from here on adds its destinations.
        val screens = recordScreens()
        val activity = openRecovery()
        type(activity.findViewById(R.id.pr_email_input), email)
        tap(activity.findViewById(R.id.pr_send_btn))
        waitForScreen(activity, "passwordRecoveryDoneFragment")
        tap(activity.findViewById(R.id.prd_main_btn))
        waitForScreen(activity, "loginByEmailFragment")
        // The last code e-mailed to this address is the new password.
        loginByEmail(activity, email, Backend.start().lastEmailedCode(email))
        // The failure message lists every recorded destination.
        assertTrue(screens.toString(), waitFor { "mainVpnFragment" in screens })
    }

    @Test
    fun recoveryOfAnUnknownEmailShowsItsError() {
        val activity = openRecovery()
        // nanoTime makes this an address no account has.
        type(activity.findViewById(R.id.pr_email_input), "nobody${System.nanoTime()}@example.com")
        tap(activity.findViewById(R.id.pr_send_btn))
        val text = activity.getString(CoreR.string.password_recovery_email_hint_error)
        val input = activity.findViewById<RoundedInputView>(R.id.pr_email_input).input
        // The error is set on the inner EditText of the RoundedInputView and compared by exact
        // text.
        assertTrue(waitFor { input.error?.toString() == text })
        assertEquals("passwordRecoveryFragment", PhoneHost.screen(activity))
    }

    @Test
    fun recoveryOfAMalformedEmailCannotBeSent() {
        val activity = openRecovery()
        type(activity.findViewById(R.id.pr_email_input), "not-an-email")
        // Checked right after typing, with no tap: the button is disabled by the address's format
        // alone.
        assertFalse(activity.findViewById<android.view.View>(R.id.pr_send_btn).isEnabled)
    }

    /**
     * Signed in, the change-password screen hands the change to the account portal in the browser.
     */
    @Test
    fun changePasswordOpensThePortal() {
        val activity = openLoginByEmail()
        loginByEmail(activity, Backend.DEMO_EMAIL, Backend.DEMO_PASSWORD)
        waitForScreen(activity, "mainVpnFragment")
        // The screen is reached by navigate, not through the program's own menus.
        nav(activity).navigate(R.id.changePasswordFragment)
        waitForScreen(activity, "changePasswordFragment")
        tap(activity.findViewById(R.id.cp_action_btn))
        // Robolectric records the started intent without starting it; only its action is checked.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started?.action)
    }
}
