/*
 * Runs the phone program once under JUnit as a start command. PhoneHost.launch lets start-up
 * routing settle, then the window is saved as a PNG and the shown destination and fragment class
 * are printed. Native graphics mode makes the drawing hold real pixels on a 411 by 891 dp xxhdpi
 * screen.
 */
package io.zalvaro.android.app

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Start command of the phone program (not a test): mvn -B test -Dtest=PhoneStart
 * Prints the screen the start-up routing shows and saves it to target/phone-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PhoneStart {

    @Test
    fun start() {
        val activity = PhoneHost.launch()
        // The path is relative to the directory the test runs in; screenshot creates the missing
        // folders.
        val file = File("target/phone-start.png")
        PhoneHost.screenshot(activity, file)
        println("phone program shows: ${PhoneHost.screen(activity)} (${PhoneHost.fragment(activity)}); screenshot: ${file.absolutePath}")
    }
}
