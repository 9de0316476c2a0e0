package io.zalvaro.android.app

import android.app.Activity
import android.widget.TextView

import io.zalvaro.android.core.data.ui.ErrorType

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import standin.backend.Backend

@RunWith(RobolectricTestRunner::class)
class PhoneStartRoutingTest {

    /**
     * Fails when the error sheet's title view is not in the window, because view then gives null
     * and the cast throws.
     */
    private fun errorTitle(activity: Activity) =
        (PhoneHost.view(activity, "error_bottom_sheet_dialog_title") as TextView).text.toString()

    /**
     * A fresh install passes the internet probe, reads the domain list from the remote database,
     * finds the stand-in's domain healthy, stores it and restarts over it, then routes the user who
     * is not logged in to onboarding.
     */
    @Test
    fun freshInstallRoutesToOnboarding() {
        val activity = PhoneHost.launch()
        assertEquals("onboardingFragment", PhoneHost.screen(activity))
    }

    /**
     * No listed domain answers the health check and nothing is cached: the critical error sheet.
     */
    @Test
    fun noDomainAnswersShowsCriticalError() {
        val backend = Backend.start()
        backend.setDomainAnswers(false)
        try {
            val activity = PhoneHost.launch(20_000) as ZalvaRoActivity
            assertTrue(PhoneHost.waitFor { activity.isErrorShowing(ErrorType.CRITICAL_ERROR) })
            assertEquals("startFragment", PhoneHost.screen(activity))
            assertEquals(activity.getString(io.zalvaro.android.core.R.string.error_type_critical_error_title), errorTitle(activity))
        } finally {
            backend.setDomainAnswers(true)
        }
    }

    /**
     * The internet probe fails: the start screen shows its no-internet error sheet.
     */
    @Test
    fun noInternetShowsNoInternetError() {
        val backend = Backend.start()
        backend.setInternet(false)
        try {
            // As above, the start screen keeps showing, so launch waits out its 20 s before the
            // sheet is checked.
            val activity = PhoneHost.launch(20_000) as ZalvaRoActivity
            assertTrue(PhoneHost.waitFor { activity.isErrorShowing(ErrorType.NO_INTERNET_CONNECTION_ON_START) })
            assertEquals(activity.getString(io.zalvaro.android.core.R.string.error_type_no_internet_connection_title), errorTitle(activity))
        } finally {
            backend.setInternet(true)
        }
    }

    /**
     * After a log-in by e-mail, the next start routes the stored session to the main screen.
     */
    @Test
    fun storedSessionRoutesToMain() {
        PhoneHost.login(Backend.DEMO_EMAIL, Backend.DEMO_PASSWORD)
        // The second launch in the same test keeps the store, so start-up reads the session that
        // login saved.
        assertEquals("mainVpnFragment", PhoneHost.screen(PhoneHost.launch()))
    }

    /**
     * A stored session whose token ends within 10 days routes to refresh token at start.
     */
    @Test
    fun expiringTokenRoutesToRefreshToken() {
        // The 5-day lifetime applies only to the token that login obtains. It is set back before
        // the relaunch, which reads that stored token.
        val backend = Backend.start()
        backend.setTokenLifetime(Duration.ofDays(5))
        try {
            PhoneHost.login(Backend.DEMO_EMAIL, Backend.DEMO_PASSWORD)
        } finally {
            backend.setTokenLifetime(Duration.ofDays(30))
        }
        PhoneHost.launch()
        // Takes the first destination after the start screen from screens, since the refresh
        // screen may already have moved on by the time launch returns.
        assertEquals("refreshTokenFragment", PhoneHost.screens.firstOrNull { it != "startFragment" })
    }
}
