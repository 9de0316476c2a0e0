/*
 * Routes MainEvent values from the UI: handleEvent sends each known type to a private handler and
 * ignores the rest. The handlers read or write PaperDataStore, call the injected use cases, or
 * emit result events on liveEvent for the UI to collect. Starting a connection saves the current
 * config as JSON before it emits StartConnectionWithConfig.
 */
package io.zalvaro.android.core

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.di.use_case.RegisterPreferencesChangeUseCase
import io.zalvaro.android.core.di.use_case.UnregisterPreferencesChangeUseCase
import io.zalvaro.android.core.di.use_case.UpdateConnectionStateUseCase
import io.zalvaro.android.core.events.ConnectionStateEvent
import io.zalvaro.android.core.events.MainEvent
import io.zalvaro.android.core.utils.PaperDataStore
import io.zalvaro.android.core.utils.purgeAmplitudeLocalData

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import org.json.JSONException
import org.json.JSONObject
import org.outline.TunnelConfig

import timber.log.Timber

/**
 * These are the top-level keys of the JSON object built by saveCurrentConfig; the nested xray
 * object also has its own literal "config" field.
 */
internal const val TUNNEL_CONFIG_KEY = "config"
internal const val TUNNEL_ID_KEY = "id"
internal const val TUNNEL_TYPE_KEY = "tunnelType"

class ZalvaRoViewModel @Inject constructor(
    private val updateConnectionStateUseCase: UpdateConnectionStateUseCase,
    private val registerPreferencesChangeUseCase: RegisterPreferencesChangeUseCase,
    private val unregisterPreferencesChangeUseCase: UnregisterPreferencesChangeUseCase,
    private val dataStore: PaperDataStore
): ViewModel() {

    /**
     * A default MutableSharedFlow has no replay and no buffer, so an event emitted while nothing
     * is collecting is dropped, and emit suspends until every active collector has received it.
     */
    private val _liveEvent = MutableSharedFlow<MainEvent>()
    val liveEvent: SharedFlow<MainEvent> = _liveEvent.asSharedFlow()

    private val _isReady = MutableStateFlow(false)
    val isReady: StateFlow<Boolean> = _isReady.asStateFlow()

    init {
        // Report ready after a fixed startup delay
        viewModelScope.launch {
            // The delay is 2000 ms; if the ViewModel is cleared first, the coroutine is cancelled
            // and isReady stays false.
            delay(2000)
            _isReady.value = true
        }
    }

    fun handleEvent(event: MainEvent) {
        // Any event type without a branch here falls to else and is ignored.
        when (event) {
            is MainEvent.GetCurrentConfigAndStartConnection -> handleGetCurrentConfigAndStartConnection()
            is MainEvent.RegisterPreferencesChange -> registerPreferencesChangeEvent()
            is MainEvent.UnregisterPreferencesChange -> unregisterPreferencesChangeEvent()
            is MainEvent.SaveLocale -> handleSaveLocale(event.appLanguage)
            is MainEvent.GetLastConfigToCheckStatus -> handleGetLastTunnelForCheckStatus()
            is MainEvent.UpdateVpnConnectionState -> updateConnectionState(event.connectionState)
            is MainEvent.ClearLocalData -> handleClearLocalData(event.ctx)
            else -> Unit
        }
    }

    @Throws(InterruptedException::class)
    fun loadTunnel(): JSONObject? {
        // Blocks the calling thread until the store returns; InterruptedException is declared for
        // Java callers because runBlocking throws it when the blocked thread is interrupted.
        return runBlocking {
            dataStore.load()
        }
    }

    @Throws(InterruptedException::class)
    fun getCurrentConfig(): TunnelConfig? {
        return runBlocking {
            dataStore.getCurrentConfig()
        }
    }

    private fun handleClearLocalData(ctx: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching swallows any failure from the purge, so the caller gets no signal either
            // way.
            runCatching { purgeAmplitudeLocalData(ctx) }
        }
    }

    private fun handleSaveLocale(appLanguage: AppLanguage) {
        runBlocking {
            dataStore.setLanguage(appLanguage)
        }
    }

    private fun handleGetLastTunnelForCheckStatus() {
        viewModelScope.launch {
            // The config may be null, and the status event is still sent with that null config.
            val tunnel = dataStore.getCurrentConfig()
            val event = MainEvent.CheckLastTunnelStatus(
                config = tunnel,
            )
            sendEvent(event)
        }
    }

    private fun registerPreferencesChangeEvent() {
        registerPreferencesChangeUseCase()
    }

    private fun unregisterPreferencesChangeEvent() {
        unregisterPreferencesChangeUseCase()
    }

    private fun handleGetCurrentConfigAndStartConnection() {
        viewModelScope.launch {
            // With no stored config, nothing is saved or emitted; otherwise the save finishes
            // before the start event goes out.
            dataStore.getCurrentConfig()?.let {
                saveCurrentConfig(it)
                val event = MainEvent.StartConnectionWithConfig(it)
                sendEvent(event)
            }
        }
    }

    private fun saveCurrentConfig(config: TunnelConfig) {
        val jsonTunnel = JSONObject()
        try {
            // id and tunnelType are always written, but the config object is added only for "ss"
            // or "xray", so any other type is saved without it.
            jsonTunnel.put(TUNNEL_ID_KEY, config.id).put(TUNNEL_TYPE_KEY, config.tunnelType)
            when {
                config.tunnelType == "ss" -> {
                    val jsonConfig = JSONObject()
                    jsonConfig.put("host", config.proxy.host)
                    jsonConfig.put("port", config.proxy.port)
                    jsonConfig.put("password", config.proxy.password)
                    jsonConfig.put("method", config.proxy.method)
                    // Each prefix byte becomes one char in the range 0..255
                    config.proxy.prefix?.let { p -> jsonConfig.put("prefix", String(CharArray(p.size) { (p[it].toInt() and 0xFF).toChar() })) }
                    jsonTunnel.put(TUNNEL_CONFIG_KEY, jsonConfig)
                }

                config.tunnelType == "xray" -> {
                    val jsonConfig = JSONObject()

                    jsonConfig.put("host", config.xrayConfig.host)
                    jsonConfig.put("config", config.xrayConfig.config)

                    jsonTunnel.put(TUNNEL_CONFIG_KEY, jsonConfig)
                }
            }
            // The save sits inside the try, so a JSONException while building the object skips the
            // save entirely and is only logged.
            runBlocking {
                dataStore.save(jsonTunnel)
            }
        } catch (e: JSONException) {
            Timber.e("Failed to store JSON tunnel data", e)
        }
    }

    private fun updateConnectionState(event: ConnectionStateEvent) {
        viewModelScope.launch {
            updateConnectionStateUseCase(event)
        }
    }

    private suspend fun sendEvent(event: MainEvent) {
        _liveEvent.emit(event)
    }
}
