package io.zalvaro.android.television

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View

import androidx.navigation.fragment.NavHostFragment

import io.zalvaro.android.app.R
import io.zalvaro.android.television.ui.start.StartFragment

import java.io.File
import java.io.FileOutputStream
import java.time.Duration

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import standin.backend.Backend

/**
 * Starts the TV program as its host does (the TV App, then the TV activity) against the backend
 * stand-in, lets the start-up routing run, prints the screen it lands on and saves a screenshot
 * to target/tv-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TvStart {

    @Test
    fun start() {
        Backend.start()
        val activity = Robolectric.buildActivity(ZalvaRoActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        // The routing waits on network threads and timers: run the main looper until it leaves
        // the start screen, for at most a minute.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val shown = navHost.childFragmentManager.primaryNavigationFragment
            if (shown != null && shown !is StartFragment) break
            Thread.sleep(50)
        }
        // Let the screen finish its own loading for a moment.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }

        val shown = navHost.childFragmentManager.primaryNavigationFragment
        val destination = navHost.navController.currentDestination
        println("TV start: screen ${shown?.javaClass?.simpleName} (destination " +
            "${destination?.let { activity.resources.getResourceEntryName(it.id) }})")

        val decor = activity.window.decorView
        if (decor.width == 0 || decor.height == 0) {
            decor.measure(
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY)
            )
            decor.layout(0, 0, decor.measuredWidth, decor.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/tv-start.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("TV start: screenshot ${file.absolutePath}")
    }
}
