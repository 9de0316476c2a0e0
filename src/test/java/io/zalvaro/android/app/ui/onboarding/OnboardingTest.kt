package io.zalvaro.android.app.ui.onboarding

import io.zalvaro.android.app.R
import io.zalvaro.android.app.ui.authorization.AuthFlow
import io.zalvaro.android.app.ui.authorization.AuthFlow.tap
import io.zalvaro.android.app.ui.authorization.AuthFlow.waitForScreen

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @After
    fun forgetDataStore() = AuthFlow.forgetDataStore()

    @Test
    fun onboardingLoginOpensLoginByEmail() {
        val activity = AuthFlow.launch()
        waitForScreen(activity, "onboardingFragment")
        tap(activity.findViewById(R.id.onboarding_login_btn))
        waitForScreen(activity, "loginByEmailFragment")
    }

    @Test
    fun howToLoginOpensFromOnboardingAndGoesBack() {
        val activity = AuthFlow.launch()
        waitForScreen(activity, "onboardingFragment")
        tap(activity.findViewById(R.id.onboarding_forget_btn))
        waitForScreen(activity, "howToLoginFragment")
        tap(activity.findViewById(R.id.how_to_login_ok_btn))
        waitForScreen(activity, "onboardingFragment")
    }
}
