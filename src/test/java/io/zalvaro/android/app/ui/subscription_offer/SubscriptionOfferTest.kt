/*
 * Drives the new-subscription offers in Robolectric against a Backend per test instance. Plans are
 * chosen on the offer screens, the purchase goes through BillingTestHooks, and the outcome is read
 * from the current screen and from the backend's purchases and subscriptions. openOffer and
 * openServerChoice share the walk from sign-in to the offer and on to the server choice, each
 * returning only once its button is shown. The trial test goes further, checking the AppsFlyer
 * event, the WorkManager reminder and the notification posted after the clock moves ahead.
 */
package io.zalvaro.android.app.ui.subscription_offer

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import com.android.billingclient.api.BillingTestHooks
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import androidx.work.WorkInfo
import androidx.work.WorkManager
import io.zalvaro.android.app.ui.SubscriptionPaymentNotificationWorker
import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.R
import io.zalvaro.android.app.ui.subscriptions.SubsFlow
import io.zalvaro.android.app.ui.subscriptions.SubsFlow.click
import io.zalvaro.android.app.ui.subscriptions.SubsFlow.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.Backend

@RunWith(RobolectricTestRunner::class)
// WorkManager's clock then reads Robolectric's, so the reminder's six days can pass.
@Config(instrumentedPackages = ["androidx.work"])
class SubscriptionOfferTest {

    private val backend = Backend.start()

    @Before
    fun prices() {
        // The annual products carry a free phase (a trial); the others keep the store's catalogue price.
        BillingTestHooks.setPrice("annual_unlimited", 0, "USD")
        BillingTestHooks.setPrice("annual_asia", 0, "USD")
    }

    /** Unpaid, the store's answer leaves the user on the server choice and nothing is bought. */
    @Test
    fun unpaidPurchaseEndsOnServerChoice() {
        val email = backend.newAccount()
        val activity = openServerChoice(email)
        click(activity.findViewById(R.id.select_server_pay))
        // The loading view hides once the store's answer has been handled. Only after that does
        // the still-current server choice prove the purchase stopped there.
        waitFor { !activity.findViewById<View>(R.id.select_server_common_loading_view).isShown }
        assertEquals("selectServerFragment", PhoneHost.screen(activity))
        // The check is limited to this user's purchases, so purchases recorded for other accounts
        // do not affect it.
        assertTrue(backend.purchases().none { it["user"] == email })
    }

    /** A purchase the test lets through reaches the backend and the payment-success screen. */
    @Test
    fun paidPurchaseShowsPaymentSuccess() {
        val email = backend.newAccount()
        val activity = openServerChoice(email)
        // The approval is armed before pay is clicked, so the next purchase the hooks see
        // completes with this token.
        BillingTestHooks.approveNextPurchase("token-plain-$email")
        click(activity.findViewById(R.id.select_server_pay))
        waitFor { PhoneHost.screen(activity) == "paymentSuccessFragment" }
        assertEquals("token-plain-$email", backend.purchases().single { it["user"] == email }["purchaseToken"])
        // Two subscriptions: the one the new account starts with plus the one just bought.
        assertEquals(2, backend.subscriptions(email).size)
    }

    /** All offers lists every plan. */
    @Test
    fun allOffersListEveryPlan() {
        val activity = openOffer(backend.newAccount())
        click(activity.findViewById(R.id.subscription_offer_all_plans))
        waitFor { PhoneHost.screen(activity) == "allSubscriptionOfferFragment" }
        // The container is polled until it holds three plan views. If the count never reaches
        // three, waitFor's assertion fails.
        waitFor { activity.findViewById<ViewGroup>(R.id.all_subscription_offer_container).childCount == 3 }
    }

    /**
     * The trial offer's purchase, let through, goes to the backend, shows the trial success screen,
     * reports the trial to AppsFlyer, and its next step schedules the payment reminder with
     * WorkManager, six days ahead; six days on, WorkManager runs it and the reminder is posted.
     */
    @Test
    fun trialPurchaseShowsTrialSuccessAndReminds() {
        val app = RuntimeEnvironment.getApplication()
        // The notification permission is granted up front so the later reminder can be posted on
        // platforms that require it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val email = backend.newAccount()
        val activity = SubsFlow.loginByEmail(email, Backend.DEMO_PASSWORD)
        // The trial offer is opened by navigating on the nav controller, not through the menu.
        SubsFlow.navController(activity).navigate(R.id.subscriptionsTrialOfferFragment)
        // The safe call covers the time before the fragment's views exist, when findViewById
        // returns null.
        waitFor { activity.findViewById<View>(R.id.subscription_offer_next)?.isShown == true }
        val next = activity.findViewById<View>(R.id.subscription_offer_next)
        BillingTestHooks.approveNextPurchase("token-trial-$email")
        click(next)
        waitFor { PhoneHost.screen(activity) == "paymentSuccessTrialFragment" }
        assertEquals("token-trial-$email", backend.purchases().single { it["user"] == email }["purchaseToken"])
        assertTrue(AppsFlyerLib.getLoggedEvents().any { it.name == AFInAppEventType.START_TRIAL })

        val done = activity.findViewById<View>(R.id.payment_success_next)
        waitFor { done.isShown }
        // Clicking Next on the success screen schedules the reminder, so the WorkManager query
        // must come after this click.
        click(done)
        // The reminder is scheduled with WorkManager, due six days later.
        val reminder = WorkManager.getInstance(app)
            .getWorkInfosByTag(SubscriptionPaymentNotificationWorker::class.java.name).get().single()
        // get() blocks on the query's future, and single() requires exactly one work item tagged
        // with the worker's class name.
        assertEquals(WorkInfo.State.ENQUEUED, reminder.state)
        assertEquals(Duration.ofDays(6).toMillis(), reminder.initialDelayMillis)
        // Moving the clock by exactly the initial delay makes the work due. waitFor then idles the
        // main looper until the notification appears.
        ShadowSystemClock.advanceBy(Duration.ofDays(6))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { notifications.allNotifications.isNotEmpty() }
        // The one posted notification's title must be the trial-ending string.
        assertEquals(
            app.getString(io.zalvaro.android.core.R.string.push_notification_payment_trial_is_ending_title),
            notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE)
        )
    }

    /** The trial-unlimited offer shows its plans; unpaid, buying one leaves the user on it. */
    @Test
    fun trialUnlimitedOfferUnpaid() {
        val email = backend.newAccount()
        val activity = SubsFlow.loginByEmail(email, Backend.DEMO_PASSWORD)
        SubsFlow.navController(activity).navigate(R.id.subscriptionsTrialUnlimitedOfferFragment)
        waitFor { activity.findViewById<View>(R.id.subscription_offer_unlimited_item_btn)?.isShown == true }
        val pager = activity.findViewById<ViewGroup>(R.id.subscription_unlimited_offer_pager)
        // The item button is searched for within the pager, which clicks the first matching button
        // inside it.
        click(pager.findViewById(R.id.subscription_offer_unlimited_item_btn))
        waitFor { !activity.findViewById<View>(R.id.subscription_offer_loading_view).isShown }
        // No approval was armed, so the purchase does not complete and the offer screen stays
        // current.
        assertEquals("subscriptionsTrialUnlimitedOfferFragment", PhoneHost.screen(activity))
        assertTrue(backend.purchases().none { it["user"] == email })
    }

    /** Signs in, opens the list, the new-subscription offer. */
    private fun openOffer(email: String): Activity {
        val activity = SubsFlow.loginByEmail(email, Backend.DEMO_PASSWORD)
        SubsFlow.openSubscriptions(activity)
        click(activity.findViewById(R.id.subscriptions_by_new))
        waitFor { PhoneHost.screen(activity) == "subscriptionOfferFragment" }
        // Returning only once Next is shown lets callers click it straight away.
        waitFor { activity.findViewById<View>(R.id.subscription_offer_next).isShown }
        return activity
    }

    /** The offer's preselected plan, Next, and the server choice with its pay button. */
    private fun openServerChoice(email: String): Activity {
        val activity = openOffer(email)
        click(activity.findViewById(R.id.subscription_offer_next))
        waitFor { PhoneHost.screen(activity) == "selectServerFragment" }
        waitFor { activity.findViewById<View>(R.id.select_server_pay).isShown }
        return activity
    }
}
