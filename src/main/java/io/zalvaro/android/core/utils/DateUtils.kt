/*
 * Reformats a "yyyy-MM-dd'T'HH:mm:ss" timestamp as "dd.MM.yyyy", returning an empty string
 * whenever parsing throws or yields null.
 */
package io.zalvaro.android.core.utils

import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {

    fun formatDate(date: String): String {
        return runCatching {
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(date)?.let {
                return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(it)
            } ?: ""
        }.getOrDefault("")
    }
}
