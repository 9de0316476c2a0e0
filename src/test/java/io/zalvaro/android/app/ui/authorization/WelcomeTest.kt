/*
 * Checks where each button of the three welcome screens leads. Each test launches the program,
 * navigates straight to one welcome screen, taps its login button and returns by popping the back
 * stack, then taps its second button. The waitForScreen after every step keeps the next view
 * lookup from running against the screen before.
 */
package io.zalvaro.android.app.ui.authorization

import android.app.Activity
import android.view.View

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.R
import io.zalvaro.android.app.ui.authorization.AuthFlow.nav
import io.zalvaro.android.app.ui.authorization.AuthFlow.tap
import io.zalvaro.android.app.ui.authorization.AuthFlow.waitFor
import io.zalvaro.android.app.ui.authorization.AuthFlow.waitForScreen

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The welcome screens are opened on the started program; each choice leads where its name says.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {

    private fun open(destination: Int, name: String): Activity {
        val activity = PhoneHost.launch()
        nav(activity).navigate(destination)
        waitForScreen(activity, name)
        return activity
    }

    /**
     * Popping the back stack stands in for the back key, and the wait makes sure the welcome
     * screen's buttons are back before the next tap.
     */
    private fun back(activity: Activity, name: String) {
        nav(activity).popBackStack()
        waitForScreen(activity, name)
    }

    @Test
    fun welcomeLeadsToLoginByEmailAndByKey() {
        val activity = open(R.id.welcomeFragment, "welcomeFragment")
        tap(activity.findViewById(R.id.welcome_login_btn))
        waitForScreen(activity, "loginByEmailFragment")
        back(activity, "welcomeFragment")
        tap(activity.findViewById(R.id.welcome_have_key_btn))
        waitForScreen(activity, "loginByKeyFragment")
    }

    @Test
    fun welcomeTrialLeadsToLoginAndTrialOffer() {
        // Unlike the plain welcome, whose second button leads to login by key, this screen's
        // second button leads to the trial offer.
        val activity = open(R.id.welcomeTrialFragment, "welcomeTrialFragment")
        tap(activity.findViewById(R.id.welcome_trial_login_btn))
        waitForScreen(activity, "loginByEmailFragment")
        back(activity, "welcomeTrialFragment")
        tap(activity.findViewById(R.id.welcome_trial_buy_subscription_btn))
        waitForScreen(activity, "subscriptionsTrialOfferFragment")
    }

    @Test
    fun welcomeTrialUnlimitedLeadsToLoginAndTrialOffer() {
        val activity = open(R.id.welcomeTrialUnlimitedFragment, "welcomeTrialUnlimitedFragment")
        // The trial plans load from the backend before the screen shows its buttons.
        waitFor(5_000) { activity.findViewById<View>(R.id.welcome_trial_unlimited_progress).visibility != View.VISIBLE }
        tap(activity.findViewById(R.id.welcome_trial_unlimited_login_btn))
        waitForScreen(activity, "loginByEmailFragment")
        back(activity, "welcomeTrialUnlimitedFragment")
        tap(activity.findViewById(R.id.welcome_trial_unlimited_buy_subscription_btn))
        waitForScreen(activity, "subscriptionsTrialUnlimitedOfferFragment")
    }
}
