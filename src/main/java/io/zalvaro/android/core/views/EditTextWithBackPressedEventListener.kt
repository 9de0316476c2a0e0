/*
 * Callback with two hooks, one for a select press and one for a back press.
 */
package io.zalvaro.android.core.views

interface EditTextWithBackPressedEventListener {

    fun onSelectPressed()

    fun onBackPressed()
}
