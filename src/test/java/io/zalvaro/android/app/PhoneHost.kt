package io.zalvaro.android.app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment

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
object PhoneHost {

    /**
     * Starts the backend stand-in (it points the program at this machine), launches the launcher
     * activity and lets the start-up routing run until it has left the start screen and settled,
     * or until timeoutMs of real time.
     */
    fun launch(timeoutMs: Long = 60_000): Activity {
        Backend.start()
        val app = RuntimeEnvironment.getApplication()

        // Robolectric creates no services on bindService: the tunnel service is created here and
        // its binder handed to whoever binds it.
        val service = Robolectric.buildService(ZalvaRoTunnelService::class.java).create().get()
        val serviceIntent = Intent(app, ZalvaRoTunnelService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            serviceIntent,
            ComponentName(app, ZalvaRoTunnelService::class.java),
            service.onBind(serviceIntent)
        )

        val launch = requireNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) {
            "the manifest names no launcher activity"
        }
        var controller = start(launch)

        val deadline = System.currentTimeMillis() + timeoutMs
        var settledSteps = 0
        while (System.currentTimeMillis() < deadline && settledSteps < 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Robolectric records the activities the program starts; the host starts them (the
            // start screen restarts the program once it has found the API domain).
            val next = shadowOf(app).nextStartedActivity
            if (next != null && next.component?.packageName == app.packageName) {
                if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                    controller.pause().stop().destroy()
                }
                controller = start(next)
                settledSteps = 0
            }
            if (screen(controller.get()) != "startFragment") settledSteps++
            // Network and IO work runs on real threads and posts back to the main looper.
            Thread.sleep(20)
        }
        return controller.get()
    }

    private fun start(intent: Intent): ActivityController<out Activity> {
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(activityClass, intent).setup()
    }

    /**
     * Id name of the navigation destination shown, e.g. "startFragment".
     */
    fun screen(activity: Activity): String? {
        val navHost = (activity as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val destination = navHost.navController.currentDestination ?: return null
        return activity.resources.getResourceEntryName(destination.id)
    }

    /**
     * Class of the fragment shown in the navigation host.
     */
    fun fragment(activity: Activity): String? {
        val navHost = (activity as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return navHost.childFragmentManager.primaryNavigationFragment?.javaClass?.name
    }

    /**
     * Draws the window as it stands into a PNG file.
     */
    fun screenshot(activity: Activity, file: File) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
