/*
 * Runs the subscription details screen's actions, one fresh account per test: cancel, change plan
 * and change payment type. openDetails signs in with the demo password, opens the list and clicks
 * manage on the first row. It returns only once the cancel button shows, so every test starts from
 * a loaded details screen. Results are then read back from the backend or from the intents the app
 * started.
 */
package io.zalvaro.android.app.ui.subscription_details

import android.app.Activity
import android.content.Intent
import android.view.View
import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.R
import io.zalvaro.android.app.ui.subscriptions.SubsFlow
import io.zalvaro.android.app.ui.subscriptions.SubsFlow.click
import io.zalvaro.android.app.ui.subscriptions.SubsFlow.waitFor
import io.zalvaro.android.core.R as CoreR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.Backend

@RunWith(RobolectricTestRunner::class)
class SubscriptionDetailsTest {

    private val backend = Backend.start()

    /** Cancel, confirmed in the dialog, ends the subscription at the backend. */
    @Test
    fun cancelSubscription() {
        val email = backend.newAccount()
        val activity = openDetails(email)
        click(activity.findViewById(R.id.subscription_details_cancel_subscription))
        // Cancel opens a confirmation dialog. Its positive button is looked up inside
        // subscriptions_details_dialog, so a button with the same id elsewhere is not clicked.
        click(activity.findViewById<View>(R.id.subscriptions_details_dialog).findViewById(CoreR.id.common_dialog_positive_btn))
        // The backend records the end while the test keeps idling, so the test polls until the
        // ended flag is true.
        waitFor { backend.subscriptions(email)[0]["ended"] == true }
    }

    /** A card subscription changes plan at the backend and the payment-success screen shows. */
    @Test
    fun changePlan() {
        val email = backend.newAccount()
        // The plan id is read before any change, so the later inequality proves the plan moved.
        val before = backend.subscriptions(email)[0]["planId"]
        val activity = openDetails(email)
        click(activity.findViewById(R.id.subscription_details_change_plan))
        waitFor { PhoneHost.screen(activity) == "changePlanFragment" }
        val next = activity.findViewById<View>(R.id.change_subscription_change_plan)
        // Waiting until the button is shown keeps the click from landing before the change-plan
        // screen is ready.
        waitFor { next.isShown }
        click(next)
        waitFor { PhoneHost.screen(activity) == "paymentSuccessFragment" }
        assertNotEquals(before, backend.subscriptions(email)[0]["planId"])
    }

    /** A card subscription's payment type is changed in the account's web profile. */
    @Test
    fun changePaymentType() {
        val activity = openDetails(backend.newAccount())
        click(activity.findViewById(R.id.subscription_details_change_payment_type))
        waitFor { PhoneHost.screen(activity) == "changePaymentTypeFragment" }
        click(activity.findViewById(R.id.change_payment_type_go))
        // Robolectric records the activities the app starts instead of launching them.
        // nextStartedActivity takes the next recorded intent, whose action must be ACTION_VIEW.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
    }

    /** Signs in, opens the list and the details of the account's subscription. */
    private fun openDetails(email: String): Activity {
        val activity = SubsFlow.loginByEmail(email, Backend.DEMO_PASSWORD)
        SubsFlow.openSubscriptions(activity)
        // Row 0 is the account's first subscription, and its manage button opens the details.
        click(SubsFlow.row(activity, 0).findViewById(CoreR.id.subscription_item_manage))
        waitFor { PhoneHost.screen(activity) == "subscriptionDetailsFragment" }
        waitFor { activity.findViewById<View>(R.id.subscription_details_cancel_subscription).isShown }
        return activity
    }
}
