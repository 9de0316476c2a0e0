/*
 * Picks the view model factory: the owner's default factory if the owner offers one, otherwise the
 * fragment's own default.
 */
package io.zalvaro.android.app.ui.subscriptions

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy here creates the owner on first use; the fragment shares that owner
        // with the store provider.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
