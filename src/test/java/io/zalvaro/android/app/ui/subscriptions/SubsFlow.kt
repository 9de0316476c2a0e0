/*
 * Gives the UI tests one shared set of navigation and waiting steps. Clicks and waits advance the
 * main looper by hand with idleFor, while network calls run on real threads. Each wait therefore
 * mixes looper time with a short real sleep and re-checks its condition. Sign-in navigates
 * straight to a login screen, types the credentials and waits for the main screen.
 * openSubscriptions goes on through the menu, and list, position and row read the subscriptions
 * RecyclerView.
 */
package io.zalvaro.android.app.ui.subscriptions

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.R
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.views.RoundedInputView
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Steps shared by the subscription, details and offer tests: signing in through the login screens
 * after the program's start, walking main -> menu -> subscriptions, clicking bound views and
 * waiting for real-thread network work with bounded waits.
 */
object SubsFlow {

    /** Starts the program and signs in by e-mail; returns on the main screen. */
    fun loginByEmail(email: String, password: String): Activity {
        val activity = PhoneHost.launch()
        // Navigation goes straight to the login screen, skipping onboarding. idle lets the
        // fragment inflate before its inputs are looked up.
        navController(activity).navigate(R.id.loginByEmailFragment)
        idle()
        // The text goes into the field's inner input view, not into the RoundedInputView itself.
        activity.findViewById<RoundedInputView>(R.id.lbe_email_input).input.setText(email)
        activity.findViewById<RoundedInputView>(R.id.lbe_password_input).input.setText(password)
        click(activity.findViewById(R.id.lbe_login_btn))
        waitFor { PhoneHost.screen(activity) == "mainVpnFragment" }
        // settle runs after the main screen appears, giving that screen's own loading time to
        // finish before the caller acts.
        settle()
        return activity
    }

    /** Starts the program and signs in with a key; returns on the main screen. */
    fun loginByKey(key: String): Activity {
        val activity = PhoneHost.launch()
        navController(activity).navigate(R.id.loginByKeyFragment)
        idle()
        activity.findViewById<RoundedInputView>(R.id.lbk_key_input).input.setText(key)
        click(activity.findViewById(R.id.lbk_login_btn))
        waitFor { PhoneHost.screen(activity) == "mainVpnFragment" }
        settle()
        return activity
    }

    /** From main, through the menu, to the loaded subscriptions list. */
    fun openSubscriptions(activity: Activity) {
        click(activity.findViewById(R.id.main_vpn_menu))
        waitFor { PhoneHost.screen(activity) == "menuFragment" }
        click(activity.findViewById(R.id.menu_item_subscriptions))
        waitFor { PhoneHost.screen(activity) == "subscriptionsFragment" }
        // Ready means the adapter has at least one item and row 0 has a bound view holder, so
        // callers can use row 0 at once.
        waitFor { (list(activity).adapter?.itemCount ?: 0) > 0 && list(activity).findViewHolderForAdapterPosition(0) != null }
    }

    fun list(activity: Activity): RecyclerView = activity.findViewById(R.id.subscriptions_list)

    @Suppress("UNCHECKED_CAST")
    fun position(activity: Activity, subId: Int): Int =
        (list(activity).adapter as ListAdapter<SubscriptionItem, *>).currentList.indexOfFirst { it.subId == subId }

    fun row(activity: Activity, position: Int): View {
        val list = list(activity)
        // Scrolling first makes the RecyclerView lay out the row. findViewHolderForAdapterPosition
        // returns null for a position with no bound holder, hence the wait.
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Clicks a button; the selectable button takes its clicks on its inner button. */
    fun click(view: View) {
        val inner = view.findViewById<View>(R.id.btn)
        // findViewById also matches the view itself, so the !== check keeps a view whose own id is
        // btn on the else path. The inner view is clicked only when it has a listener. For
        // example, a selectable button whose child btn holds the listener gets the child clicked;
        // otherwise the outer view is clicked.
        if (inner != null && inner !== view && inner.hasOnClickListeners()) inner.performClick() else view.performClick()
        // Runs 600 ms of looper time so the click's posted work and navigation finish before
        // returning.
        idle()
    }

    fun navController(activity: Activity) =
        ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** Lets the main screen finish loading its data (real-thread work) before the test goes on. */
    private fun settle() {
        // Thirty rounds of 100 ms looper time and a 50 ms real sleep give about 3 s of looper time
        // and 1.5 s of real time, with no early exit.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** Idles the main looper while real threads do network work, until the condition or 20 s. */
    fun waitFor(condition: () -> Boolean) {
        // The 20 s limit is wall-clock time, while each round also advances the looper by 100 ms.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The condition is checked right after each idle, so a condition met on the first
            // round returns without sleeping.
            if (condition()) return
            Thread.sleep(20)
        }
        // One last check after the deadline. If it is still false, the assertion fails with this
        // message.
        assertTrue("condition not met in 20 s", condition())
    }
}
