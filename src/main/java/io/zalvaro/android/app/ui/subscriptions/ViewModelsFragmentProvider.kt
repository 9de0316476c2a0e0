/*
 * Returns the fragment it was given, for use as the owner producer.
 */
package io.zalvaro.android.app.ui.subscriptions

import androidx.fragment.app.Fragment

class ViewModelsFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
