/*
 * Drives the TV activity through whole user journeys with remote key presses, then checks the
 * screen name PhoneHost.screen reports. The looper is paused, so posted work runs only when
 * runUntil, runFor, key or type idles it. runUntil swaps in a new controller whenever the program
 * restarts ZalvaRoActivity, which is why activity is a getter. Every journey begins with launch.
 * Helpers such as openMenu, openSubscriptions and openOffer build on each other, so each screen is
 * reached by the same key path. Backend is one per JVM and keeps its accounts and purchases, so
 * toggles are reset in finally blocks.
 */
package io.zalvaro.android.television

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.content.pm.IPackageManager
import android.net.IVpnManager
import android.os.ParcelFileDescriptor
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.R
import com.android.billingclient.api.BillingTestHooks
import com.google.gson.Gson


import io.zalvaro.android.core.utils.PaperDataStore
import io.zalvaro.android.core.views.SubscriptionCheckableItemView
import io.zalvaro.android.television.ui.subscriptions.adapter.SubscriptionsAdapter
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService

import java.io.File
import java.lang.reflect.Proxy

import java.time.Duration

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowVpnService

import standin.backend.Backend

/**
 * The TV program's jobs, each from its start (TV App, TV launcher activity, tunnel service bound)
 * against the stand-ins, driven by remote key presses where the screens are key-driven.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
class TvJobsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Replaced by runUntil whenever the program restarts its activity, and by launch when a test
     * launches a second time.
     */
    private lateinit var controller: ActivityController<ZalvaRoActivity>
    /**
     * A getter, so it always reads the current controller and never an activity that has already
     * been destroyed.
     */
    private val activity get() = controller.get()

    /**
     * The program's data store is one instance per class loader, which Robolectric keeps between
     * tests: each test starts from empty app data.
     */
    @Before
    fun clearAppData() = PhoneHost.forgetDataStore()

    /**
     * Starts the TV program as TvStart does and runs it until it has left the start screen.
     */
    private fun launch() {
        // Tears down the activity of an earlier launch in the same test, as the refresh-token test
        // does, before a new one is built.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // Starts the shared HTTPS server and probe proxy only once per JVM. It has to run before
        // the activity exists, because it sets the proxy, trust-store and remote-config system
        // properties that the app's HTTP clients read.
        Backend.start()
        // The service is created by hand and its binder is registered with the shadow application.
        // A bindService call from the activity for this intent then receives this binder.
        val service = Robolectric.buildService(ZalvaRoTunnelService::class.java).create().get()
        val serviceIntent = Intent(app, ZalvaRoTunnelService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            serviceIntent, ComponentName(app, ZalvaRoTunnelService::class.java), service.onBind(serviceIntent)
        )
        // The launch intent carries the Leanback launcher category, as a TV home screen would send
        // it.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
            .setClass(app, ZalvaRoActivity::class.java)
        controller = Robolectric.buildActivity(ZalvaRoActivity::class.java, launch).setup()
        runUntil { screen() != "tvStartFragment" }
        // Gives the first screen after the start 1.5 s of real time, with the looper idled as it
        // passes, before a test presses keys.
        runFor(1500)
    }

    /**
     * Runs the main looper and the real-thread work behind it until done() or timeoutMs of real
     * time, starting the activities the program starts (the start screen restarts the program).
     */
    private fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        // Uses wall-clock time, so the default 30 s is real time. It does not depend on the paused
        // looper clock, which idleFor moves by 100 ms each round.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(app).nextStartedActivity
            // Only restarts of ZalvaRoActivity are handled. Any other started activity is taken
            // off the queue and ignored.
            if (next != null && next.component?.className == ZalvaRoActivity::class.java.name) {
                controller.pause().stop().destroy()
                controller = Robolectric.buildActivity(ZalvaRoActivity::class.java, next).setup()
                // Skips done() for this round, so the condition is next checked after the new
                // activity has been idled.
                continue
            }
            if (done()) return
            // The short real sleep lets background threads, such as network calls to Backend, make
            // progress between idles.
            Thread.sleep(20)
        }
        // The message names the screen shown at the deadline, which tells which step never
        // completed.
        throw AssertionError("timed out on ${screen()}")
    }

    /**
     * Like runUntil but with no condition and no restart handling. Used to let a screen finish its
     * loading before keys are pressed.
     */
    private fun runFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun screen() = PhoneHost.screen(activity)

    private fun reach(name: String) = runUntil { screen() == name }

    /**
     * One press of a remote key through the activity; the clock moves on past the screens'
     * one-second repeat guard.
     */
    private fun key(vararg codes: Int) {
        for (code in codes) {
            // A down-and-up pair per code, as a remote sends them. Some screens may react only to
            // one of the two.
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            // Each key advances the looper clock by 1100 ms, so key(DOWN, DOWN, CENTER) moves it
            // 3.3 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        }
    }

    /**
     * The cast to T is unchecked. A wrong T fails where the result is used, and an id that is not
     * in the layout gives null.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun type(inputId: Int, text: String) {
        // The ids passed in are those of the input containers. The text goes into the EditText
        // with id rounded_input_et inside them, and idling lets any listeners on that text run.
        view<View>(inputId).findViewById<EditText>(io.zalvaro.android.core.R.id.rounded_input_et).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Text of a notification view (it fades out on its own, the text stays).
     */
    private fun notice(id: Int): String =
        view<View>(id).findViewById<android.widget.TextView>(io.zalvaro.android.core.R.id.notification_text_view).text.toString()

    /**
     * Defaults to the seeded demo account. launch() runs first, so each log-in begins from a fresh
     * program start.
     */
    private fun loginByEmail(email: String = Backend.DEMO_EMAIL, password: String = Backend.DEMO_PASSWORD) {
        launch()
        assertEquals("tvLoginByEmailFragment", screen())
        type(R.id.lbe_email_input, email)
        type(R.id.lbe_password_input, password)
        // From the focus the form starts with, two DOWN presses and then CENTER must land on the
        // log-in action. The tests rely on that layout.
        key(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
    }

    /**
     * The device under the tunnel: the user has allowed the VPN, and the system's VPN manager
     * hands out a TUN descriptor (a plain file here).
     */
    private fun grantVpn() {
        // With a null prepare result, VpnService.prepare reports that no consent dialog is needed.
        ShadowVpnService.setPrepareResult(null)
        // The temporary file in the cache directory takes the place of the TUN device that
        // establishVpn hands out.
        val tun = File.createTempFile("tun", null, app.cacheDir)
        // Only establishVpn gets an answer. Every other method of the VPN manager returns null.
        ShadowServiceManager.addBinderService("vpn_management", IVpnManager::class.java, proxy<IVpnManager> { name ->
            if (name == "establishVpn") ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE) else null
        })
        // Every call on the package manager binder returns null.
        ShadowServiceManager.addBinderService("package", IPackageManager::class.java, proxy<IPackageManager> { null })
    }

    /**
     * Answers by method name alone and ignores the arguments, so overloads of one name all get the
     * same answer.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /**
     * Builds a new PaperDataStore on each access, over the same application the program uses.
     */
    private val store get() = PaperDataStore(app, Gson())

    @Test
    fun startRoutingWithoutAccountOpensLoginByEmail() {
        launch()
        assertEquals("tvLoginByEmailFragment", screen())
    }

    @Test
    fun startRoutingWithoutInternetOpensError() {
        // The shared Backend keeps this setting across tests, so finally turns the internet back
        // on even when the assertion fails.
        Backend.start().setInternet(false)
        try {
            launch()
            assertEquals("tvErrorFragment", screen())
        } finally {
            Backend.start().setInternet(true)
        }
    }

    @Test
    fun loginByEmailOpensMain() {
        loginByEmail()
        reach("tvMainVpnFragment")
    }

    /** The start pops itself: Back on the e-mail log-in, the only screen, leaves the program. */
    @Test
    fun loginByEmailBackWithNothingUnderLeavesTheProgram() {
        launch()
        // With no screen below the e-mail log-in, Back leaves the activity finishing.
        key(KeyEvent.KEYCODE_BACK)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loginByEmailWithWrongPasswordShowsError() {
        loginByEmail(password = "wrong-password")
        // Waits for the notification to get text, since the log-in reply comes back from another
        // thread.
        runUntil { notice(R.id.lbe_notification_view).isNotEmpty() }
        assertEquals("tvLoginByEmailFragment", screen())
    }

    @Test
    fun loginByEmailWithEmptyFieldsShowsError() {
        loginByEmail(email = "", password = "")
        runUntil { notice(R.id.lbe_notification_view).isNotEmpty() }
        assertEquals(activity.getString(io.zalvaro.android.core.R.string.login_error_email_data_is_empty), notice(R.id.lbe_notification_view))
        assertEquals("tvLoginByEmailFragment", screen())
    }

    @Test
    fun loginByKeyOpensMain() {
        // Creates a subscription on plan 1 (Monthly) under a new key, so the log-in does not
        // depend on keys that other tests have used.
        val key = Backend.start().newGuestKey(1)
        launch()
        // "Have a key" is the last item under the e-mail form.
        key(*IntArray(4) { KeyEvent.KEYCODE_DPAD_DOWN }, KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvLoginByKeyFragment")
        type(R.id.lbk_key_input, key)
        key(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvMainVpnFragment")
    }

    @Test
    fun loginByEmptyKeyShowsError() {
        launch()
        key(*IntArray(4) { KeyEvent.KEYCODE_DPAD_DOWN }, KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvLoginByKeyFragment")
        // DOWN then CENTER with the key field left empty presses confirm. The screen must stay as
        // it is and show the empty-key message.
        key(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("tvLoginByKeyFragment", screen())
        assertEquals(activity.getString(io.zalvaro.android.core.R.string.login_error_key_is_empty), notice(R.id.lbk_notification_view))
    }

    @Test
    fun mainConnectsAndDisconnectsTheVpn() {
        // Must come before the connect press, because establishing the VPN goes through the
        // binders registered here.
        grantVpn()
        loginByEmail()
        reach("tvMainVpnFragment")
        // Waiting until the root container is visible keeps the CENTER press from landing while
        // the screen is still loading.
        runUntil { view<View>(R.id.main_vpn_root_container).visibility == View.VISIBLE }
        // The connection button starts selected.
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        runUntil { activity.isConnected() }
        assertEquals(ZalvaRoTunnelService.TunnelStatus.CONNECTED, runBlocking { store.getTunnelStatus() })
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        runUntil { !activity.isConnected() }
        assertEquals(ZalvaRoTunnelService.TunnelStatus.DISCONNECTED, runBlocking { store.getTunnelStatus() })
    }

    @Test
    fun mainConnectWithoutInternetShowsTheNoInternetError() {
        loginByEmail()
        reach("tvMainVpnFragment")
        runUntil { view<View>(R.id.main_vpn_root_container).visibility == View.VISIBLE }
        // The internet is cut only after the main screen has loaded, so only the connect attempt
        // runs without it.
        Backend.start().setInternet(false)
        try {
            key(KeyEvent.KEYCODE_DPAD_CENTER)
            runUntil { notice(R.id.main_vpn_notification_view).isNotEmpty() }
        } finally {
            Backend.start().setInternet(true)
        }
        assertEquals(activity.getString(io.zalvaro.android.core.R.string.default_no_internet_error), notice(R.id.main_vpn_notification_view))
        assertEquals(false, activity.isConnected())
    }

    @Test
    fun mainSubscriptionSelectorSwitchesTheSubscription() {
        loginByEmail()
        reach("tvMainVpnFragment")
        runUntil { view<View>(R.id.main_vpn_root_container).visibility == View.VISIBLE }
        // The !! makes the test fail at once if the account has no selected subscription.
        val before = runBlocking { store.getSelectedSubscription() }!!.id
        key(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        // Ends as soon as the selected id differs. If the selection never changes, runUntil times
        // out after 30 s.
        runUntil { runBlocking { store.getSelectedSubscription() }?.id != before }
    }

    @Test
    fun refreshTokenAtStartRenewsTheSessionAndOpensMain() {
        val backend = Backend.start()
        // At 5 days the token is 10 days or less, so the app refreshes at start. The lifetime is
        // set back to 30 days before the second launch, so the renewed token should outlast now
        // plus 10 days, which the 5-day token never could.
        backend.setTokenLifetime(Duration.ofDays(5))
        try {
            loginByEmail()
            reach("tvMainVpnFragment")
        } finally {
            backend.setTokenLifetime(Duration.ofDays(30))
        }
        launch()
        reach("tvMainVpnFragment")
        // Both !! checks fail the test if the store has no auth data or no expiry after the second
        // launch.
        val expires = runBlocking { store.getAuthData() }!!.expiresUtc!!
        assertTrue(expires > System.currentTimeMillis() + Duration.ofDays(10).toMillis())
    }

    @Test
    fun errorScreenOkayClosesTheProgram() {
        // Only the launch runs without internet. By the time CENTER is pressed, the internet is
        // back.
        Backend.start().setInternet(false)
        try {
            launch()
        } finally {
            Backend.start().setInternet(true)
        }
        assertEquals("tvErrorFragment", screen())
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.isFinishing)
    }

    private fun openMenu(email: String = Backend.DEMO_EMAIL) {
        loginByEmail(email)
        reach("tvMainVpnFragment")
        runUntil { view<View>(R.id.main_vpn_root_container).visibility == View.VISIBLE }
        // From the main screen, LEFT then CENTER opens the menu.
        key(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvMenuFragment")
        runFor(1000)
    }

    /**
     * Text the QR code encodes as the screen shows it (the screen clears its white modules, the view's
     * background stands behind them).
     */
    private fun qrText(): String {
        // The view is drawn at its laid-out size, which must be nonzero; native graphics mode
        // draws real pixels. Drawing the whole view, background included, makes the cleared white
        // modules read as light.
        val qr = view<ImageView>(R.id.qr_code_content)
        val bitmap = Bitmap.createBitmap(qr.width, qr.height, Bitmap.Config.ARGB_8888)
        qr.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // decode throws if no QR code is found in the pixels, which fails the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun menuFaqOpensTheQrCodeOfTheKnowledgeBase() {
        openMenu()
        // Logged in by e-mail: subscriptions, profile, FAQ, support.
        key(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvQrCodeFragment")
        // Waits until the code image has been set as a BitmapDrawable, since it is produced after
        // the screen opens.
        runUntil { view<ImageView>(R.id.qr_code_content).drawable is BitmapDrawable }
        assertEquals("https://help.example/knowledgebase", qrText())
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvMenuFragment")
    }

    @Test
    fun profileLogoutOpensLoginByEmail() {
        openMenu()
        // One DOWN from subscriptions, the first menu item, reaches profile.
        key(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvProfileFragment")
        runFor(1000)
        // e-mail, change password, log out; the dialog preselects "no".
        key(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // RIGHT moves off the preselected "no" onto "yes", and CENTER confirms the log-out.
        key(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvLoginByEmailFragment")
        assertEquals(false, runBlocking { store.isAuthorized() })
    }

    private fun openSubscriptions(email: String = Backend.DEMO_EMAIL) {
        openMenu(email)
        // The first item of the menu is the subscriptions list.
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvSubscriptionsFragment")
        // Keys pressed while the loader is showing could be lost, so the test waits for it to
        // hide.
        runUntil { view<View>(R.id.subscriptions_main_loader).visibility != View.VISIBLE }
        runFor(1000)
    }

    @Test
    fun subscriptionsOpenTheDetailsOfTheChosenSubscription() {
        openSubscriptions()
        // The list opens with its first subscription selected.
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvSubscriptionDetailsFragment")
    }

    @Test
    fun changePlanPaidOpensPaymentSuccessThenMain() {
        openSubscriptions()
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvSubscriptionDetailsFragment")
        runUntil { view<View>(R.id.subscription_details_main_loader).visibility != View.VISIBLE }
        runFor(1000)
        key(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvChangePlanFragment")
        // Waits until at least one more plan has been added before it buys.
        runUntil { view<android.view.ViewGroup>(R.id.change_subscription_more_plans_container).childCount > 0 }
        // purchases() returns a copy, so bought is a count taken before the purchase. The later
        // check then allows exactly one new purchase.
        val bought = Backend.start().purchases().size
        BillingTestHooks.approveNextPurchase("tv-change-plan")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvPaymentSuccessFragment")
        // Backend records a purchase when GoogleSubscribeCallback is called. This checks that the
        // paid change reached it exactly once.
        assertEquals(bought + 1, Backend.start().purchases().size)
        runFor(1000)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvMainVpnFragment")
    }

    /**
     * The subscriptions list, "buy new" and the offer with its plans.
     */
    private fun openOffer(email: String) {
        openSubscriptions(email)
        // Down from the first subscription to "buy new", once the list's diff (on its own thread) has let go of the subscription.
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        // Both conditions must hold together: "buy new" is selected, and the list adapter no
        // longer marks any subscription as selected.
        runUntil { view<View>(R.id.subscriptions_by_new).isSelected && !(view<RecyclerView>(R.id.subscriptions_list).adapter as SubscriptionsAdapter).isAnyItemSelected() }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvSubscriptionOfferFragment")
        runUntil { view<View>(R.id.subscription_offer_loading).visibility != View.VISIBLE }
        runFor(1000)
    }

    /**
     * The offer's marked plan and its server choice.
     */
    private fun openSelectServer(email: String) {
        openOffer(email)
        continueToServers()
    }

    private fun continueToServers() {
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvSelectServerFragment")
        runUntil { view<View>(R.id.select_server_pay).visibility == View.VISIBLE }
        runFor(1000)
    }

    /** The offer lists the plans in the backend's order and marks the highlighted one, which Continue buys. */
    @Test
    fun subscriptionOfferWithServerPaidBuysTheMarkedPlan() {
        val email = Backend.start().newAccount()
        openOffer(email)
        // The cast fails if the container holds any view other than a
        // SubscriptionCheckableItemView. The sequence is read once for the assertion.
        val items = view<ViewGroup>(R.id.subscription_offer_container).children.map { it as SubscriptionCheckableItemView }
        // Monthly, Annual (highlighted), Trial.
        assertEquals(listOf(false, true, false), items.map { it.isSelectedItem }.toList())
        continueToServers()
        // First server, mark it, then the pay button.
        key(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN)
        val bought = Backend.start().purchases().size
        BillingTestHooks.approveNextPurchase("tv-new-subscription")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        reach("tvPaymentSuccessFragment")
        assertEquals(bought + 1, Backend.start().purchases().size)
        // single fails unless exactly one purchase belongs to this new account. annual_unlimited
        // is the product Backend seeds for the Annual plan.
        assertEquals("annual_unlimited", Backend.start().purchases().single { it["user"] == email }["productId"])
    }

    /** Unpaid, on an account of its own: the pay button leaves the user on the server choice. */
    @Test
    fun selectServerUnpaidStaysOnTheServers() {
        // A fresh account, so purchases made by other tests cannot affect the check that there are
        // none.
        val email = Backend.start().newAccount()
        openSelectServer(email)
        key(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // No purchase was approved here, so pay ends once its loading view hides, and the screen
        // must not change.
        runUntil { view<View>(R.id.select_server_common_loading_view).visibility != View.VISIBLE }
        assertEquals("tvSelectServerFragment", screen())
        assertTrue(Backend.start().purchases().none { it["user"] == email })
    }
}
