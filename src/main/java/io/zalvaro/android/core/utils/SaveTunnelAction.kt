/*
 * A coroutine body that stores a tunnel JSON object as text in PaperDataStore under TUNNEL_KEY,
 * using the store's own context.
 */
package io.zalvaro.android.core.utils

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

import timber.log.Timber

class SaveTunnelAction(
    private val tunnel: JSONObject?,
    private val store: PaperDataStore
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // A null tunnel is logged and skipped, so any tunnel saved earlier stays in place.
        if (tunnel == null) {
            Timber.e("Received null JSON tunnel")
            return
        }
        // toString gives the compact JSON text, which is stored as a plain string.
        store.saveStringToDataStore(store.context, PaperDataStore.TUNNEL_KEY, tunnel.toString())
    }
}
