/*
 * Wraps an owner producer so it can seed a lazy owner; each call asks the producer again.
 */
package io.zalvaro.android.app.ui.subscriptions

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
