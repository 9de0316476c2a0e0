package io.zalvaro.android.app

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment

import io.zalvaro.android.core.views.RoundedInputView
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService

import java.io.File
import java.time.Duration


import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

import standin.backend.Backend

/**
 * Starts the phone program the way the device does, on Robolectric, against the backend stand-in:
 * the activity named by the manifest's launcher intent, with the tunnel service bound to it.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
object PhoneHost {

    /**
     * Id names of the destinations the last launch's activities went to after their first, in order.
     */
    val screens = mutableListOf<String>()

    /**
     * The application of the test that launched last.
     */
    private var lastApp: Application? = null

    /**
     * The activity the last launch left running; a new launch in the same test ends it first.
     */
    private var current: ActivityController<out Activity>? = null

    /**
     * Starts the backend stand-in (it points the program at this machine), launches the launcher
     * activity and lets the start-up routing run until it has left the start screen and settled,
     * or until timeoutMs of real time. Called again in the same test, it starts the program anew
     * over the data the first run stored (e.g. a logged-in session). tv = true starts the TV
     * program's leanback launcher activity (the test class then runs with the TV App).
     */
    fun launch(timeoutMs: Long = 60_000, tv: Boolean = false): Activity {
        Backend.start()
        // screens holds only this launch's destinations, so a second launch in one test drops the
        // first run's list.
        screens.clear()
        val app = RuntimeEnvironment.getApplication()
        // The program keeps one preferences store per process, and a test JVM is one process for
        // every test: the first launch of a test starts from an empty store, as a fresh install.
        if (app === lastApp) {
            // A matching Application means a relaunch in the same test. The earlier activity goes
            // through pause, stop and destroy before the new one starts, and the store is kept so
            // a saved session survives.
            current?.pause()?.stop()?.destroy()
        } else {
            // A new Application means a new test: remember it and drop the store singleton so it
            // is rebuilt over this test's data folder.
            lastApp = app
            forgetDataStore()
        }

        // Robolectric creates no services on bindService: the tunnel service is created here and
        // its binder handed to whoever binds it.
        val service = Robolectric.buildService(ZalvaRoTunnelService::class.java).create().get()
        // A bind with an intent equal to this one, naming the service class, receives the binder
        // from the created service's own onBind.
        val serviceIntent = Intent(app, ZalvaRoTunnelService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            serviceIntent,
            ComponentName(app, ZalvaRoTunnelService::class.java),
            service.onBind(serviceIntent)
        )

        // For TV the leanback intent is built by hand for the TV activity class. For the phone,
        // the package manager gives the manifest's launcher intent, and the test fails at once if
        // there is none.
        val launch = if (tv) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setClass(app, io.zalvaro.android.television.ZalvaRoActivity::class.java)
        } else {
            requireNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) {
                "the manifest names no launcher activity"
            }
        }
        // Leaving this destination is what counts toward settling.
        val startScreen = if (tv) "tvStartFragment" else "startFragment"
        var controller = start(launch)

        // A step counts as settled when the shown screen is not the start screen. A new activity
        // start resets the count, and steps back on the start screen add nothing. Example: if the
        // last activity starts on step 5 and stays off the start screen, the count reaches 30 on
        // step 34 and the loop ends. If routing never leaves the start screen, the loop only ends
        // at the deadline.
        val deadline = System.currentTimeMillis() + timeoutMs
        var settledSteps = 0
        while (System.currentTimeMillis() < deadline && settledSteps < 30) {
            // 100 ms of looper time per step; each step also sleeps 20 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Robolectric records the activities the program starts; the host starts them (the
            // start screen restarts the program once it has found the API domain).
            val next = shadowOf(app).nextStartedActivity
            // Only one recorded start is taken per step, and only for this package; other intents,
            // such as a browser's, are left unstarted.
            if (next != null && next.component?.packageName == app.packageName) {
                // With CLEAR_TASK the old activity is ended first. Without it, the old one stays
                // created and the new one becomes the controller.
                if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                    controller.pause().stop().destroy()
                }
                controller = start(next)
                settledSteps = 0
            }
            if (screen(controller.get()) != startScreen) settledSteps++
            // Network and IO work runs on real threads and posts back to the main looper.
            Thread.sleep(20)
        }
        // The next launch in the same test ends this one.
        current = controller
        return controller.get()
    }

    /**
     * The store keeps the file of the test that made it: forgotten, it is made anew over this
     * test's empty data folder.
     */
    fun forgetDataStore() {
        // Sets the static instance field to null by reflection. The class and field are named by
        // string, so renaming either makes this throw.
        Class.forName("io.zalvaro.android.core.utils.PaperPreferencesStore").getDeclaredField("instance")
            .apply { isAccessible = true }.set(null, null)
    }

    /**
     * Runs the main looper, with real time for the network threads, until done() or timeoutMs.
     */
    fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        // Returns true as soon as done() holds after a looper step, and false at the real-time
        // deadline. Because done() is checked only after idling, a condition that is already true
        // still costs one step.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * The view with this id name (app or core resources) in the activity's window, or null.
     */
    fun view(activity: Activity, idName: String): View? =
        listOf(activity.packageName, "io.zalvaro.android.core").asSequence()
            .map { activity.resources.getIdentifier(idName, "id", it) }
            .filter { it != 0 }
            .mapNotNull { activity.window.decorView.findViewById<View>(it) }
            .firstOrNull()

    /**
     * Taps the view with this id name (the inner button of a bound button view) and idles.
     */
    fun click(activity: Activity, idName: String) {
        // The failure message names the shown screen, to tell a missing id apart from a wrong
        // screen.
        val target = requireNotNull(view(activity, idName)) { "no view $idName on ${screen(activity)}" }
        (target.findViewById<View>(R.id.btn) ?: target).performClick()
        // 500 ms of looper time lets the click's navigation or posted work run before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /**
     * Types into the input view with this id name.
     */
    fun type(activity: Activity, idName: String, text: String) {
        (requireNotNull(view(activity, idName)) { "no view $idName" } as RoundedInputView).input.setText(text)
        // idle() runs only what is due now; unlike click, no looper time passes.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Fresh install: starts the program and logs in by e-mail through onboarding; returns the
     * activity on the main screen.
     */
    fun login(email: String, password: String): Activity {
        // For a fresh install, launch settles on onboarding; every later step acts on this same
        // activity.
        val activity = launch()
        click(activity, "onboarding_login_btn")
        type(activity, "lbe_email_input", email)
        type(activity, "lbe_password_input", password)
        click(activity, "lbe_login_btn")
        // Returns when the main screen shows or when waitFor's 20 s run out, whichever is first;
        // callers check the screen themselves.
        waitFor { screen(activity) == "mainVpnFragment" }
        return activity
    }

    /**
     * setup takes the activity through create, start and resume. The listener then appends every
     * destination's id name to screens. Navigation calls a newly added listener at once with the
     * current destination, so each activity's first screen is recorded too.
     */
    private fun start(intent: Intent): ActivityController<out Activity> {
        // Only intents naming a component can be started here; one without a component throws at
        // the !!.
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        // Every activity started here must be a FragmentActivity with a NavHostFragment at
        // nav_host_fragment, or the casts throw.
        val navHost = (controller.get() as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHost.navController.addOnDestinationChangedListener { _, destination, _ ->
            screens += controller.get().resources.getResourceEntryName(destination.id)
        }
        return controller
    }

    /**
     * Id name of the navigation destination shown, e.g. "startFragment".
     */
    fun screen(activity: Activity): String? {
        val navHost = (activity as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Null while the navigation graph has no destination yet.
        val destination = navHost.navController.currentDestination ?: return null
        return activity.resources.getResourceEntryName(destination.id)
    }

    /**
     * Class of the fragment shown in the navigation host.
     */
    fun fragment(activity: Activity): String? {
        val navHost = (activity as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Null when the host has no primary navigation fragment.
        return navHost.childFragmentManager.primaryNavigationFragment?.javaClass?.name
    }

    /**
     * Draws the window as it stands into a PNG file.
     */
    fun screenshot(activity: Activity, file: File) {
        val decor = activity.window.decorView
        // Width and height are raised to at least 1, since createBitmap rejects zero, for example
        // on a window not yet laid out.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // The quality of 100 is ignored for PNG, which is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
