package io.zalvaro.android.app.ui.authorization

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.ui.authorization.AuthFlow.loginByEmail
import io.zalvaro.android.app.ui.authorization.AuthFlow.openLoginByEmail
import io.zalvaro.android.app.ui.authorization.AuthFlow.recordScreens
import io.zalvaro.android.app.ui.authorization.AuthFlow.waitForScreen

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import standin.backend.Backend

@RunWith(RobolectricTestRunner::class)
class RefreshTokenTest {

    /**
     * A token that expires within 10 days sends the next start through the refresh-token screen,
     * which gets a fresh token and opens main.
     */
    @Test
    fun expiringTokenIsRefreshedAtStart() {
        val backend = Backend.start()
        // Five days falls inside the 10-day window, so the token this login stores is one the next
        // start must refresh.
        backend.setTokenLifetime(Duration.ofDays(5))
        try {
            val activity = openLoginByEmail()
            loginByEmail(activity, Backend.DEMO_EMAIL, Backend.DEMO_PASSWORD)
            waitForScreen(activity, "mainVpnFragment")
            // Set back to 30 days before the restart, so the token the refresh gets no longer
            // falls inside that window.
            backend.setTokenLifetime(Duration.ofDays(30))

            val screens = recordScreens()
            val restarted = PhoneHost.launch()
            waitForScreen(restarted, "mainVpnFragment")
            assertTrue(screens.toString(), "refreshTokenFragment" in screens)
            assertEquals("mainVpnFragment", screens.last())
        } finally {
            // Runs on failure too, so the 5-day lifetime does not outlast the test even when an
            // assertion fails.
            backend.setTokenLifetime(Duration.ofDays(30))
        }
    }
}
