/*
 * Runs the xray JSON request inside the caller's coroutine. It fetches the key URL with type=1
 * added, and a non-empty successful body goes to model.createXrayProfile. An unsuccessful
 * response, an empty body or any thrown failure falls back to model.checkLastConfig.
 */
package io.zalvaro.android.core.ui.main

import io.zalvaro.android.core.data.ui.VpnKey

import okhttp3.HttpUrl.Companion.toHttpUrl

class RequestXrayJsonRunner(
    private val vpnKey: VpnKey,
    private val model: MainViewModel,
    private val subscriptionId: String
) {
    suspend fun run() {
        runCatching {
            // with(model) supplies the receiver that the member extension addTypeParameter needs.
            val urlWithParams = with(model) { vpnKey.key.toHttpUrl().addTypeParameter() }
            val response = model.doRequestByUrlUseCase.invoke(urlWithParams.toString())
            if (response.isSuccessful) {
                val result = response.body()?.string() ?: ""
                if (result.isNotEmpty()) {
                    model.createXrayProfile(result, subscriptionId)
                } else {
                    model.checkLastConfig()
                }
            } else {
                model.checkLastConfig()
            }
        }.onFailure {
            model.checkLastConfig()
        }
    }
}
