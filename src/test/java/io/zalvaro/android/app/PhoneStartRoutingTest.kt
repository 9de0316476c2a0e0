package io.zalvaro.android.app

import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneStartRoutingTest {

    /**
     * A fresh install reaches the backend stand-in and goes on from the start screen to the first
     * screen for a user who is not logged in.
     */
    @Test
    fun startRoutesOnFromTheStartScreen() {
        val activity = PhoneHost.launch()
        val screen = PhoneHost.screen(activity)
        assertNotEquals("startFragment", screen)
        assertTrue(screen, screen in setOf("onboardingFragment", "welcomeTrialUnlimitedFragment", "registrationFragment"))
    }
}
