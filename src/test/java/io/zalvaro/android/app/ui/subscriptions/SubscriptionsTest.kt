/*
 * Tests the subscriptions list's add, rename and delete actions and the error for an unknown key,
 * using fresh accounts from a Backend per test instance. Key sign-in uses a guest key made by the
 * backend. addKey opens the list's last row, the add row, types another key and saves it. Results
 * are checked both in the backend's subscription list and in the list's adapter.
 */
package io.zalvaro.android.app.ui.subscriptions

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import io.zalvaro.android.app.R
import io.zalvaro.android.app.ui.subscriptions.SubsFlow.click
import io.zalvaro.android.app.ui.subscriptions.SubsFlow.list
import io.zalvaro.android.app.ui.subscriptions.SubsFlow.row
import io.zalvaro.android.app.ui.subscriptions.SubsFlow.waitFor
import io.zalvaro.android.core.R as CoreR
import io.zalvaro.android.core.views.RoundedInputView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend

@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {

    private val backend = Backend.start()

    /** Signed in by key, the list's add row adds another key's subscription to the account. */
    @Test
    fun addSubscriptionByKey() {
        // The argument reaches the backend when the key is made. A key made with 2 later shows
        // planId 2, which ties the argument to the key's plan.
        val login = backend.newGuestKey(1)
        val activity = SubsFlow.loginByKey(login)
        SubsFlow.openSubscriptions(activity)
        addKey(activity, backend.newGuestKey(2))
        // The adapter counts one more than the backend: two subscription rows plus the add row
        // give 3 against 2.
        waitFor { backend.subscriptions(login).size == 2 && list(activity).adapter!!.itemCount == 3 }
        // Index 1 is the added subscription, after the login key's own.
        assertEquals(2, backend.subscriptions(login)[1]["planId"])
        // Its plan has no data limit: the row says unlimited.
        assertEquals(View.VISIBLE, row(activity, 1).findViewById<View>(CoreR.id.subscription_item_traffic_value_unlimited).visibility)
    }

    /** Renaming a row of an e-mail account stores the new name at the backend. */
    @Test
    fun renameSubscription() {
        val email = backend.newAccount()
        val activity = SubsFlow.loginByEmail(email, Backend.DEMO_PASSWORD)
        SubsFlow.openSubscriptions(activity)
        // The edit button of row 0 opens the name editor; the new name goes into its input and
        // save sends it.
        click(row(activity, 0).findViewById(CoreR.id.subscription_item_edit_name))
        activity.findViewById<EditText>(CoreR.id.subscription_name_edit_input_view).setText("Home")
        click(activity.findViewById(CoreR.id.subscription_name_edit_save_btn))
        // The rename reaches the backend while the test idles, so the test polls for customName.
        waitFor { backend.subscriptions(email)[0]["customName"] == "Home" }
    }

    /** Deleting a key's row removes its subscription from the account at the backend. */
    @Test
    fun deleteSubscription() {
        val login = backend.newGuestKey(1)
        val activity = SubsFlow.loginByKey(login)
        SubsFlow.openSubscriptions(activity)
        // Both keys are made with the same argument, yet the added one still counts as a second
        // subscription.
        addKey(activity, backend.newGuestKey(1))
        waitFor { backend.subscriptions(login).size == 2 && list(activity).adapter!!.itemCount == 3 }
        // Row 1 is the added key's subscription. Deleting it, confirmed in the dialog, leaves only
        // the login key's subscription.
        click(row(activity, 1).findViewById(CoreR.id.subscription_item_delete))
        click(activity.findViewById<View>(R.id.subscriptions_dialog).findViewById(CoreR.id.common_dialog_positive_btn))
        waitFor { backend.subscriptions(login).size == 1 }
    }

    /** An unknown key shows the backend's error in the list's notification and adds nothing. */
    @Test
    fun unknownKeyShowsError() {
        val login = backend.newGuestKey(1)
        val activity = SubsFlow.loginByKey(login)
        SubsFlow.openSubscriptions(activity)
        // A key the backend has no record of.
        addKey(activity, "ss://unknown@127.0.0.1:1#x")
        val text = activity.findViewById<View>(R.id.subscriptions_notification).findViewById<TextView>(CoreR.id.notification_text_view)
        // The notification text starts empty, and the wait ends when the backend's message has
        // been shown.
        waitFor { text.text.isNotEmpty() }
        assertEquals("Key not found", text.text.toString())
        // Still one subscription: the failed add left the account unchanged.
        assertEquals(1, backend.subscriptions(login).size)
    }

    /** Opens the add row (the last one under key login), types the key and saves. */
    private fun addKey(activity: Activity, key: String) {
        // itemCount - 1 is the add row; with one subscription listed, that is position 1.
        click(row(activity, list(activity).adapter!!.itemCount - 1))
        waitFor { activity.findViewById<View>(R.id.subscriptions_add_view).visibility == View.VISIBLE }
        activity.findViewById<RoundedInputView>(R.id.subscription_add_input_view).input.setText(key)
        click(activity.findViewById(R.id.subscription_add_save_btn))
    }
}
