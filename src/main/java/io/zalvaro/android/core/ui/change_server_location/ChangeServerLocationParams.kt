/*
 * Holds one compile-time string constant in a singleton object.
 */
package io.zalvaro.android.core.ui.change_server_location

object ChangeServerLocationParams {
    /**
     * Const vals are inlined where they are used.
     */
    const val SUBSCRIPTION = "SUBSCRIPTION"
}
