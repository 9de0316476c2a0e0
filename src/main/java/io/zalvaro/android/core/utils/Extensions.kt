/*
 * Gathers Android helpers: throttled click and key listeners, unit conversions, visibility,
 * margin, keyboard and span utilities, key-code classification, HTTP status checks, API host
 * strings, and deletion of local files and databases by name substring. The key listener relies on
 * getPaperKey to decide which keys are throttled, and addClickWithData builds on color and
 * setSpanExclusive. Each throttled listener keeps its last-use time in a variable captured by its
 * own lambda, so every view gets an independent timer. purgeAmplitudeLocalData drives the deletion
 * helpers below it, wrapping each step so one failure does not skip the rest.
 */
package io.zalvaro.android.core.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorInt
import androidx.viewbinding.ViewBinding

import io.zalvaro.android.core.data.dto.PaperDomainInfo

import java.io.File

import kotlinx.coroutines.runBlocking

import retrofit2.HttpException

const val DEFAULT_CLICK_DELAY = 1000L

fun View.setThrottledKeyListener(
    delay: Long = DEFAULT_CLICK_DELAY,
    keyListener: (keyCode: Int, event: KeyEvent) -> Boolean
) {
    // Starts at zero, so the first press always passes because elapsedRealtime counts from boot.
    var usedTime = 0L
    setOnKeyListener { v, keyCode, event ->
        when (getPaperKey(keyCode)) {
            // Only select and back keys are throttled; throttled events return false, so the
            // system sees them as unhandled. Down and up events both arrive here, so an up that
            // follows an accepted down within the delay is also reported as unhandled.
            PaperKey.SELECT,
            PaperKey.BACK,
            -> {
                if ((SystemClock.elapsedRealtime() - usedTime) < delay) false
                else {
                    // The timer is stamped before the listener runs, so the window is measured
                    // from the start of handling.
                    usedTime = SystemClock.elapsedRealtime()
                    keyListener(keyCode, event)
                }
            }

            else -> {
                keyListener(keyCode, event)
            }
        }
    }
}

fun View.setThrottledClickListener(
    delay: Long = DEFAULT_CLICK_DELAY,
    clickListener: () -> Unit
) {
    var usedTime = 0L
    setOnClickListener {
        if ((SystemClock.elapsedRealtime() - usedTime) < delay) return@setOnClickListener
        clickListener()
        // Stamped after the listener returns, so a slow handler lengthens the blocked window.
        usedTime = SystemClock.elapsedRealtime()
    }
}


fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels
fun getScreenHeight() = Resources.getSystem().displayMetrics.heightPixels

/**
 * Uses system display metrics rather than a Context's, and truncates: 3.dp at density 2.75 gives
 * 8.25, which becomes 8.
 */
val Int.dp: Int
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
        ).toInt()
    }

val Int.sp: Int
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics
        ).toInt()
    }


val Float.dp: Float
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
        )
    }
val Float.sp: Float
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics
        )
    }

/**
 * Converts pixels back to dp, rounding by adding 0.5 before truncation: 100 at density 2.625 gives
 * 38.1 + 0.5, which becomes 38.
 */
val Int.px
    get() = (this / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Float.px
    get() = (this / Resources.getSystem().displayMetrics.density + 0.5f)


fun View.visible() {
    // Skips the setter when the state already matches.
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.invisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun View.gone() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

fun <T : ViewBinding> ViewGroup.inflateBinding(
    bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> T, attachToParent: Boolean = false
): T {
    val inflater = LayoutInflater.from(context)
    // Passing this as the parent lets the inflated root get its layout params even when not
    // attached.
    return bindingInflater.invoke(inflater, this, attachToParent)
}


fun Context.showKeyboard(view: View) {
    // Focus is requested first because the input method shows only for a focused view.
    view.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        view,
        InputMethodManager.SHOW_IMPLICIT
    )
}

fun Context.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        view.windowToken,
        0
    )
    // Focus is cleared after hiding so the field does not reopen the keyboard on return.
    view.clearFocus()
}


fun <T> SpannableStringBuilder.addClickWithData(
    data: T,
    range: IntRange,
    @ColorInt color: Int,
    needUnderline: Boolean,
    needBold: Boolean,
    onClickListener: (T) -> Unit
) = apply {
    // range.last is used as the exclusive span end, so 2..6 covers characters 2 through 5, and a
    // last equal to length is still accepted.
    if (range.first < 0 || range.last > length) return@apply

    val clickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            onClickListener(data)
        }

        // Not calling super skips the default link colour, leaving the ForegroundColorSpan from
        // color to decide the text colour.
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.isUnderlineText = needUnderline
        }
    }

    this.color(color, range)
    // With needBold a bold style is added alongside the clickable span.
    setSpanExclusive(clickableSpan, range)
    if (needBold) setSpanExclusive(StyleSpan(Typeface.BOLD), range)

}

fun SpannableStringBuilder.color(@ColorInt color: Int, range: IntRange): SpannableStringBuilder =
    apply { if (range.first < 0 || range.last > length) return@apply; setSpan(ForegroundColorSpan(color), range.first, range.last, 0) }
/**
 * Has no bounds check of its own; callers must validate the range first.
 */
fun SpannableStringBuilder.setSpanExclusive(what: Any, range: IntRange) {
    setSpan(what, range.first, range.last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}


fun View.setMargins(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        // A null argument keeps the current margin, so callers change only the sides they pass.
        params.marginStart = start ?: params.marginStart
        params.topMargin = top ?: params.topMargin
        params.marginEnd = end ?: params.marginEnd
        params.bottomMargin = bottom ?: params.bottomMargin
        // Reassigning layoutParams makes the view request a new layout; views without
        // MarginLayoutParams are left untouched.
        layoutParams = params
    }
}

/**
 * Maps gamepad, keyboard and D-pad codes onto one set of navigation keys; anything unlisted is
 * OTHER.
 */
fun getPaperKey(keyCode: Int) = when (keyCode) {
    KeyEvent.KEYCODE_BUTTON_A,
    KeyEvent.KEYCODE_ENTER,
    KeyEvent.KEYCODE_BUTTON_SELECT,
    KeyEvent.KEYCODE_NUMPAD_ENTER,
    KeyEvent.KEYCODE_DPAD_CENTER -> PaperKey.SELECT

    KeyEvent.KEYCODE_BUTTON_B,
    KeyEvent.KEYCODE_BACK -> PaperKey.BACK

    KeyEvent.KEYCODE_DPAD_UP -> PaperKey.UP
    KeyEvent.KEYCODE_DPAD_DOWN -> PaperKey.DOWN
    KeyEvent.KEYCODE_DPAD_LEFT -> PaperKey.LEFT
    KeyEvent.KEYCODE_DPAD_RIGHT -> PaperKey.RIGHT
    else -> PaperKey.OTHER
}

const val UNAUTHORIZED_EXCEPTION_CATEGORY = 4

fun unauthorizedException(exception: HttpException): Boolean {
    // Matches any 4xx status, not only 401: both 401 and 404 have first digit 4.
    return getFirstDigit(exception.code()) == UNAUTHORIZED_EXCEPTION_CATEGORY
}

/**
 * Divides by ten until one digit remains, so 503 becomes 50, then 5; values below 10, including
 * negatives, come back unchanged.
 */
fun getFirstDigit(number: Int): Int {
    var tempNumber = number
    while (tempNumber >= 10) {
        tempNumber /= 10
    }
    return tempNumber
}

fun String.convertToApiHost() = "https://${this}/Api/"

fun String.convertToKeyResolve() = "https://api.${this}/"

/**
 * runBlocking blocks the calling thread until the stored domain info is read.
 */
fun getApiHostFromDataStore(dataStore: PaperDataStore) =
    getApiHostFromDomainInfo(runBlocking { dataStore.getPaperDomainInfo() })

fun getApiHostFromDomainInfo(paperDomainInfo: PaperDomainInfo) = paperDomainInfo.domain.orEmpty().convertToApiHost()


/**
 * Each step runs in its own runCatching, so a failing step does not stop the later ones; a null
 * externalCacheDir is tolerated by deleteAmplitudeFilesIn.
 */
fun purgeAmplitudeLocalData(ctx: Context) {
    // 1) Удаляем БД SDK
    runCatching { ctx.deleteDatabase("com.amplitude.api") }

    // 2) Удаляем файлы Shared Preferences, в имени которых есть "amplitude"
    runCatching {
        val prefsDir = File(ctx.applicationInfo.dataDir, "shared_prefs")
        if (prefsDir.isDirectory) {
            prefsDir.listFiles()?.forEach { file ->
                if (file.name.contains("amplitude", ignoreCase = true)) {
                    file.delete()
                }
            }
        }
    }

    // 3) Очищаем файлы amplitude в разных директориях
    runCatching { deleteAmplitudeFilesIn(ctx.filesDir) }                 // /data/data/pkg/files
    runCatching { deleteAmplitudeFilesIn(ctx.noBackupFilesDir) }         // /data/data/pkg/no_backup
    runCatching { deleteAmplitudeFilesIn(ctx.cacheDir) }                 // /data/data/pkg/cache
    runCatching { deleteAmplitudeFilesIn(ctx.externalCacheDir) }         // /sdcard/Android/data/pkg/cache

    // 4) Удаляем каталоги приложения, в именах которых есть "amplitude"
    runCatching { deleteAllAmplitudeAppDirs(ctx) }

    // 5) Удаляем базы данных chucker
    runCatching { deleteDatabasesContaining(ctx, "chucker") }
}

/**
 * Returns, per matching database name, whether the database and every existing companion file were
 * deleted.
 */
fun deleteDatabasesContaining(
    context: Context,
    substring: String,
    ignoreCase: Boolean = true
): Map<String, Boolean> {
    val result = mutableMapOf<String, Boolean>()
    val names = context.databaseList().filter { it.contains(substring, ignoreCase) }

    for (name in names) {
        var deleted = context.deleteDatabase(name) // name без пути, просто имя .db

        // Удаляем сопутствующие файлы SQLite
        val dbPath = context.getDatabasePath(name)
        for (file in listOf(
            File(dbPath.path + "-wal"),
            File(dbPath.path + "-shm"),
            File(dbPath.path + "-journal")
        )) {
            if (file.exists()) {
                // file.delete() runs first, so each companion file is still removed after an
                // earlier failure.
                deleted = file.delete() && deleted
            }
        }

        result[name] = deleted
    }
    return result
}

// Рекурсивно удаляет всё, что содержит "amplitude" в имени (файлы и каталоги)
fun deleteAmplitudeFilesIn(dir: File?) {
    if (dir == null) return
    // listFiles returns null for a non-directory or unreadable path, ending the walk there.
    val children = dir.listFiles() ?: return
    for (f in children) {
        if (f.isDirectory) {
            // Children are handled before their parent, so a matching directory can first be
            // emptied of matching files; File.delete only removes empty directories, so one still
            // holding non-matching files remains.
            deleteAmplitudeFilesIn(f)
        }
        if (f.name.contains("amplitude", ignoreCase = true)) {
            f.delete()
        }
    }
}

// Удаляем все директории приложения, в именах которых есть "amplitude"
fun deleteAllAmplitudeAppDirs(context: Context): Boolean {
    val base = File(context.applicationInfo.dataDir)
    // Only top-level directories under the app data directory are checked; an unreadable base
    // counts as success.
    val dirs = base.listFiles()?.filter { it.isDirectory && it.name.contains("amplitude", ignoreCase = true) } ?: return true
    var ok = true
    for (d in dirs) {
        // Keeps deleting after a failure, so the result is false if any directory fails.
        if (!d.deleteRecursively()) ok = false
    }
    return ok
}
