/*
 * Holds one string key constant, CLEAR_ALL_DATA, whose value equals its name.
 */
package io.zalvaro.android.core.ui.main

object MainVpnParams {
    const val CLEAR_ALL_DATA = "CLEAR_ALL_DATA"
}
