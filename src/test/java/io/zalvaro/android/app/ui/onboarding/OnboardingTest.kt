/*
 * Drives the onboarding screen's two buttons in Robolectric. Each test launches the program
 * through PhoneHost, waits until the onboarding screen is current, taps a button and waits for the
 * screen it leads to, naming screens by their fragment strings.
 */
package io.zalvaro.android.app.ui.onboarding

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.R
import io.zalvaro.android.app.ui.authorization.AuthFlow.tap
import io.zalvaro.android.app.ui.authorization.AuthFlow.waitForScreen

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @Test
    fun onboardingLoginOpensLoginByEmail() {
        val activity = PhoneHost.launch()
        waitForScreen(activity, "onboardingFragment")
        tap(activity.findViewById(R.id.onboarding_login_btn))
        waitForScreen(activity, "loginByEmailFragment")
    }

    @Test
    fun howToLoginOpensFromOnboardingAndGoesBack() {
        val activity = PhoneHost.launch()
        waitForScreen(activity, "onboardingFragment")
        tap(activity.findViewById(R.id.onboarding_forget_btn))
        waitForScreen(activity, "howToLoginFragment")
        // The OK button returns to onboarding rather than opening a further screen, so the last
        // wait checks the way back.
        tap(activity.findViewById(R.id.how_to_login_ok_btn))
        waitForScreen(activity, "onboardingFragment")
    }
}
