/*
 * Launches the TV program through PhoneHost.launch with tv set to true, under the TV display
 * qualifiers. It saves a screenshot of the resulting activity and prints the screen and fragment
 * names that PhoneHost reports.
 */
package io.zalvaro.android.television

import io.zalvaro.android.app.PhoneHost

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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
        val activity = PhoneHost.launch(tv = true)
        // A relative path, so the image lands under the directory the JVM runs in.
        val file = File("target/tv-start.png")
        PhoneHost.screenshot(activity, file)
        println("TV program shows: ${PhoneHost.screen(activity)} (${PhoneHost.fragment(activity)}); screenshot: ${file.absolutePath}")
    }
}
