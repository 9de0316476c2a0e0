package io.zalvaro.android.television

import android.content.ComponentName
import android.content.Intent
import android.os.Looper

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService

import java.io.File
import java.time.Duration

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import standin.backend.Backend

/**
 * Start command of the TV program (not a test): mvn -B test -Dtest=TvStart
 * Starts it as its host does (the TV App, then the TV launcher activity with the tunnel service
 * bound to it) against the backend stand-in, lets the start-up routing run, prints the screen it
 * shows and saves it to target/tv-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
class TvStart {

    @Test
    fun start() {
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

        val launch = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
            .setClass(app, ZalvaRoActivity::class.java)
        var controller = Robolectric.buildActivity(ZalvaRoActivity::class.java, launch).setup()

        // Network and IO work runs on real threads and posts back to the main looper: run it until
        // the routing has left the start screen and settled, for at most a minute.
        val deadline = System.currentTimeMillis() + 60_000
        var settledSteps = 0
        while (System.currentTimeMillis() < deadline && settledSteps < 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Once it has found the API domain, the routing restarts the activity in a new task:
            // the host starts the new one and ends the old.
            val next = shadowOf(app).nextStartedActivity
            if (next != null && next.component?.className == ZalvaRoActivity::class.java.name) {
                controller.pause().stop().destroy()
                controller = Robolectric.buildActivity(ZalvaRoActivity::class.java, next).setup()
            }
            if (PhoneHost.screen(controller.get()) != "tvStartFragment") settledSteps++
            Thread.sleep(20)
        }

        val activity = controller.get()
        val file = File("target/tv-start.png")
        PhoneHost.screenshot(activity, file)
        println("TV program shows: ${PhoneHost.screen(activity)} (${PhoneHost.fragment(activity)}); screenshot: ${file.absolutePath}")
    }
}
