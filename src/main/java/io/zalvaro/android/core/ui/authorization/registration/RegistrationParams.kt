/*
 * Declares a single string constant, EMAIL, grouped under RegistrationParams.
 */
package io.zalvaro.android.core.ui.authorization.registration

object RegistrationParams {
    const val EMAIL:String = "EMAIL"
}
