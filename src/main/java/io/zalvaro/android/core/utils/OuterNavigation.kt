/*
 * Opens external apps from a stateless singleton: each public method hands a fixed address to
 * Android as a VIEW intent, and every web page goes through one private helper. Only the support
 * mail path handles a missing app.
 */
package io.zalvaro.android.core.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object OuterNavigation {

    fun writeToSupport(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        // A mailto URI lets the system pick any installed mail app.
        intent.data = Uri.parse("mailto:support@vendor-mail.example")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No mail client installed, fall back to the website
            openBrowser(context, "https://vendor-site.example")
        }
    }

    fun openSupportInBrowser(context: Context) {
        openBrowser(context, "https://auth-portal.example/wp-login.php?action=lostpassword")
    }

    fun openPasswordChangeInBrowser(context: Context) {
        openBrowser(context, "https://auth-portal.example/wp-login.php?redirect_to=%2Fprofile%2F")
    }

    fun openProfileInBrowser(context: Context) {
        openBrowser(context, "https://auth-portal.example/wp-login.php?redirect_to=%2Fprofile%2F")
    }

    fun openZalvaRoProfileInBrowser(context: Context) {
        openBrowser(context, "https://user.account-portal.example")
    }

    fun openUserAgreement(context: Context) {
        openBrowser(context, "https://vendor-site.example/public_offer")
    }

    fun openPrivacyPolicy(context: Context) {
        openBrowser(context, "https://vendor-site.example/privacy_policy")
    }

    /**
     * Nothing is caught here, so when no app handles the URI, the caller of any public method gets
     * the exception.
     */
    private fun openBrowser(context: Context, url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(browserIntent)
    }
}
