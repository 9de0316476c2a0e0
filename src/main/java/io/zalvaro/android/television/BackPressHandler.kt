/*
 * Lets a screen claim the back key; returning true means the screen handled it.
 */
package io.zalvaro.android.television

interface BackPressHandler {
    fun onBackPressed(): Boolean
}
