package io.zalvaro.android.app.ui.authorization

import android.app.Activity
import android.view.View

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.R
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.app.ui.authorization.AuthFlow.nav
import io.zalvaro.android.app.ui.authorization.AuthFlow.recordScreens
import io.zalvaro.android.app.ui.authorization.AuthFlow.signsIn
import io.zalvaro.android.app.ui.authorization.AuthFlow.tap
import io.zalvaro.android.app.ui.authorization.AuthFlow.type
import io.zalvaro.android.app.ui.authorization.AuthFlow.waitFor
import io.zalvaro.android.app.ui.authorization.AuthFlow.waitForScreen
import io.zalvaro.android.core.data.ui.ErrorType
import io.zalvaro.android.core.R as CoreR

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import standin.backend.Backend

/**
 * Registration by e-mail, the e-mailed code and the password, from the registration screen opened
 * on the started program.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    /**
     * Navigates straight to registration instead of tapping through the start screens, and waits
     * for it so the input views exist before the caller looks them up.
     */
    private fun openRegistration(): Activity {
        val activity = PhoneHost.launch()
        nav(activity).navigate(R.id.registrationFragment)
        waitForScreen(activity, "registrationFragment")
        return activity
    }

    private fun requestCode(activity: Activity, email: String) {
        type(activity.findViewById(R.id.registration_email_input), email)
        tap(activity.findViewById(R.id.registration_get_code_btn))
        waitForScreen(activity, "registrationCodeFragment")
    }

    /**
     * Does not wait afterwards: the caller decides whether the password screen or the code error
     * should follow.
     */
    private fun enterCode(activity: Activity, code: String) {
        type(activity.findViewById(R.id.registration_code_code_view), code)
        tap(activity.findViewById(R.id.registration_code_next_btn))
    }

    @Test
    fun registrationCodeAndPasswordSignIn() {
        // The nanosecond clock gives a different address on each run.
        val email = "new${System.nanoTime()}@example.com"
        val screens = recordScreens()
        val activity = openRegistration()
        requestCode(activity, email)
        enterCode(activity, Backend.start().lastEmailedCode(email))
        waitForScreen(activity, "setPasswordFragment")
        type(activity.findViewById(R.id.set_password_password_input), "secret123")
        type(activity.findViewById(R.id.set_password_repeat_password_input), "secret123")
        tap(activity.findViewById(R.id.set_password_sing_up_btn))
        // Main opens, and sends an account without subscriptions on to the offer.
        assertTrue(screens.toString(), waitFor { "mainVpnFragment" in screens })
        // The new e-mail and password must also sign in on their own, so the account was saved
        // with this password.
        assertTrue(signsIn(email, "secret123"))
    }

    @Test
    fun malformedEmailShowsTheRegistrationError() {
        val activity = openRegistration()
        type(activity.findViewById(R.id.registration_email_input), "not-an-email")
        tap(activity.findViewById(R.id.registration_get_code_btn))
        // A malformed address brings up the activity's connection error with an OK button, while
        // the screen stays on registration.
        assertTrue(waitFor { (activity as ZalvaRoActivity).isErrorShowing(ErrorType.UNABLE_TO_CONNECT_WITH_OK_BUTTON) })
        assertEquals("registrationFragment", PhoneHost.screen(activity))
    }

    @Test
    fun wrongCodeShowsTheCodeError() {
        val email = "new${System.nanoTime()}@example.com"
        val activity = openRegistration()
        requestCode(activity, email)
        val wrong = if (Backend.start().lastEmailedCode(email) == "000000") "111111" else "000000"
        // The error view must be hidden first, so its later showing comes from the wrong code.
        assertTrue(activity.findViewById<View>(CoreR.id.recv_error).visibility != View.VISIBLE)
        enterCode(activity, wrong)
        assertTrue(waitFor { activity.findViewById<View>(CoreR.id.recv_error).visibility == View.VISIBLE })
        assertEquals("registrationCodeFragment", PhoneHost.screen(activity))
    }
}
