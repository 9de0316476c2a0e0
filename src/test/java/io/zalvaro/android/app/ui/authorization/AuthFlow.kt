package io.zalvaro.android.app.ui.authorization

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import io.zalvaro.android.app.PhoneHost
import io.zalvaro.android.app.R

import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import javax.net.ssl.HttpsURLConnection

import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import standin.backend.Backend

/**
 * Drives the phone program's authorization screens through their real views.
 */
object AuthFlow {

    /** Idles the main looper while real threads do network work, until done() or timeoutMs. */
    fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        // Steps are 50 ms, half of PhoneHost.waitFor's, so a condition is seen sooner; the result
        // is false at the deadline.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    fun waitForScreen(activity: Activity, name: String) {
        // waitFor's result is ignored; the assertion reads the screen again so the failure names
        // what is shown.
        waitFor { PhoneHost.screen(activity) == name }
        assertTrue("expected $name, shows ${PhoneHost.screen(activity)}", PhoneHost.screen(activity) == name)
    }

    fun nav(activity: Activity): NavController = navHost(activity).navController

    /**
     * The !! throws when the host has no primary navigation fragment.
     */
    fun current(activity: Activity): Fragment =
        navHost(activity).childFragmentManager.primaryNavigationFragment!!

    private fun navHost(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** Clicks the view, or the first view inside it that listens for clicks. */
    fun tap(view: View) {
        // Compound buttons keep their listener on an inner view, so the first listener found is
        // clicked; with none, the view itself gets the click.
        val target = clickable(view) ?: view
        target.performClick()
        // The condition is never true, so this just runs looper steps for 300 ms of real time,
        // about four 50 ms steps with their 20 ms sleeps.
        waitFor(300) { false }
    }

    private fun clickable(view: View): View? {
        // The search is depth-first in child order: a parent with a listener wins over its
        // children, and an earlier subtree wins over later ones.
        if (view.hasOnClickListeners()) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) clickable(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Draws the window once, as a device's frame does (a view's animation starts when drawn). */
    fun draw(activity: Activity) = activity.window.decorView.let {
        // The window must already be laid out, since createBitmap throws on a zero width or
        // height.
        it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)))
    }

    /** Types into the view, or the first EditText inside it. */
    fun type(view: View, text: String) {
        // The !! throws when no EditText is inside the view.
        editText(view)!!.setText(text)
        // Lets work posted by the text change run before the next step.
        waitFor(100) { false }
    }

    private fun editText(view: View): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) editText(view.getChildAt(i))?.let { return it }
        return null
    }

    /** True when a shown TextView under root holds text. */
    fun shows(root: View, text: String): Boolean {
        // A view that is not visible ends the search for its whole subtree.
        if (root.visibility != View.VISIBLE) return false
        // A substring match, so a message with extra text around it still counts.
        if (root is TextView && root.text.toString().contains(text)) return true
        if (root is ViewGroup) for (i in 0 until root.childCount) if (shows(root.getChildAt(i), text)) return true
        return false
    }

    /** Launches the program (fresh install: onboarding) and goes on to log in by e-mail. */
    fun openLoginByEmail(): Activity {
        val activity = PhoneHost.launch()
        // launch returns on the settled screen; onboarding shows only when the store is empty, as
        // in a fresh test.
        waitForScreen(activity, "onboardingFragment")
        tap(activity.findViewById(R.id.onboarding_login_btn))
        waitForScreen(activity, "loginByEmailFragment")
        return activity
    }

    fun loginByEmail(activity: Activity, email: String, password: String) {
        type(activity.findViewById(R.id.lbe_email_input), email)
        type(activity.findViewById(R.id.lbe_password_input), password)
        tap(activity.findViewById(R.id.lbe_login_btn))
    }

    /** An account with an e-mail and no password, made through the backend's own registration calls. */
    fun newEmailAccount(): String {
        val backend = Backend.start()
        val email = "user${System.nanoTime()}@example.com"
        post("https://${backend.domain}/Api/RegisterByEmail?email=${URLEncoder.encode(email, "UTF-8")}", "")
        post("https://${backend.domain}/Api/ConfirmEmail", """{"email":"$email","code":"${backend.lastEmailedCode(email)}"}""")
        return email
    }

    /** True when the backend gives a token for this e-mail and password. */
    fun signsIn(email: String, password: String): Boolean =
        post("https://${Backend.start().domain}/Api/GetToken", """{"Login":"$email","pass":"$password"}""").contains("\"data\"")

    /**
     * Sends body as a POST and returns the reply as text. getInputStream throws on an error
     * status, so callers get an exception rather than an error body.
     */
    private fun post(url: String, body: String): String {
        val conn = URL(url).openConnection() as HttpsURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write(body.toByteArray()) }
        return conn.inputStream.use { String(it.readBytes()) }
    }

    /** Records the name of every screen each activity started from now on shows. */
    fun recordScreens(): List<String> {
        // The list is returned at once and filled later by the listeners, as destinations change.
        val seen = mutableListOf<String>()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Runs after onCreate, when the NavHostFragment exists. nav throws for an activity
            // without one, so every activity created after this call must have one.
            override fun onActivityPostCreated(activity: Activity, state: Bundle?) {
                nav(activity).addOnDestinationChangedListener { _, destination, _ ->
                    seen += activity.resources.getResourceEntryName(destination.id)
                }
            }
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        return seen
    }
}
