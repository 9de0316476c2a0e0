package io.zalvaro.android.core.utils

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController

import java.util.Currency

import timber.log.Timber

/**
 * Navigates unless navigation is impossible right now (a second tap after the screen has already
 * left, an action the current destination does not have, no NavController); then it only logs.
 */
fun Fragment.safeNavigate(
    @IdRes resId: Int,
    args: Bundle? = null,
    extras: Navigator.Extras? = null
) {
    runCatching { findNavController().navigate(resId, args, null, extras) }
        .onFailure { Timber.e(it, "Navigation to $resId failed") }
}

fun safeNavigate(fragment: Fragment, @IdRes resId: Int) = fragment.safeNavigate(resId)

/**
 * Goes back one screen; does nothing when the fragment has no NavController.
 */
fun Fragment.safePopBackStack() {
    runCatching { findNavController().popBackStack() }
        .onFailure { Timber.e(it, "Pop back stack failed") }
}

@JvmName("safePopBackStackOf")
fun safePopBackStack(fragment: Fragment) = fragment.safePopBackStack()

/**
 * Starts activityClass as the only screen of a new task, so the app starts over from it.
 */
fun Context.restartApp(activityClass: Class<*>) {
    val intent = Intent(this, activityClass)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

@JvmName("restartAppOf")
fun restartApp(context: Context, activityClass: Class<*>) = context.restartApp(activityClass)

/**
 * True when the clipboard's first item is a six-digit code (spaces around it allowed).
 */
fun clipboardHasSixDigits(context: Context): Boolean {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        ?: return false
    val clip = clipboard.primaryClip ?: return false
    if (clip.itemCount < 1) return false
    val text = clip.getItemAt(0).coerceToText(context)?.toString()?.trim() ?: return false
    return text.length == 6 && text.all { it.isDigit() }
}

fun String.isValidEmail(): Boolean =
    isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * ISO currency code to its symbol, e.g. "USD" to "$"; an unknown code is returned as it is.
 */
fun String.toCurrencySymbol(): String =
    runCatching { Currency.getInstance(this).symbol }.getOrDefault(this)

/**
 * "https://{domain}" of the stored API domain, the prefix of the relative URLs the API returns.
 */
suspend fun PaperDataStore.getHostFromDataStore(): String =
    "https://${getPaperDomainInfo().domain.orEmpty()}"
