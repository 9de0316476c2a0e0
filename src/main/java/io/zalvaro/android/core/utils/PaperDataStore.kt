/*
 * Keeps the app's account, subscription, tunnel and settings state in one Preferences DataStore,
 * mostly as Gson JSON strings under the companion's keys. Most typed getters read the current
 * snapshot through the read helpers and map a missing, empty or "null" string to null or a
 * default. Setters serialize the value and write it through the save helpers. Suspend methods
 * serve coroutine callers, and the Async twins run the same work as GlobalScope futures for
 * callers that block on or chain a CompletableFuture. The config port lives in two int keys that
 * are always changed together in one edit.
 */
package io.zalvaro.android.core.utils

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.data.dto.PaperDomainInfo
import io.zalvaro.android.core.data.ui.Auth
import io.zalvaro.android.core.data.ui.MainData
import io.zalvaro.android.core.data.ui.SettingsItem
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.ui.User
import io.zalvaro.android.core.vpn.ZalvaRoTunnelService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.future.future
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import org.outline.TunnelConfig
import timber.log.Timber
import java.util.concurrent.CompletableFuture
import javax.inject.Inject

/**
 * The injected Gson sets the JSON shape of every stored object, so changing its configuration
 * changes how values already on disk are read back.
 */
class PaperDataStore @Inject constructor(
    val context: Context,
    val gson: Gson
) {
    /**
     * One store handle that every helper and typed accessor below reads and writes, so all
     * companion keys address the same preferences file.
     */
    private val paperDataStore = context.dataStore

    // DataStore runs an edit's transform in its caller's context. Unconfined keeps the edits in the
    // order they are called, and a main-thread caller's edit never waits for the main thread,
    // which a runBlocking save there may be holding behind it.
    suspend fun saveStringToDataStore(context: Context, key: Preferences.Key<String>, value: String) {
        withContext(Dispatchers.Unconfined) { paperDataStore.edit { entry -> entry[key] = value } }
    }

    /**
     * Boolean counterpart of the string save, using the same Unconfined ordering.
     */
    suspend fun saveBooleanToDataStore(context: Context, key: Preferences.Key<Boolean>, value: Boolean) {
        withContext(Dispatchers.Unconfined) { paperDataStore.edit { entry -> entry[key] = value } }
    }

    /**
     * firstOrNull takes the first emission, which is the current stored snapshot, and stops
     * collecting; the result is null when the key was never written.
     */
    suspend fun readStringFromDataStore(key: Preferences.Key<String>): String? {
        return paperDataStore.data.map { preferences -> preferences[key] }.firstOrNull()
    }

    suspend fun readBooleanFromDataStore(key: Preferences.Key<Boolean>): Boolean? {
        return paperDataStore.data.map { preferences -> preferences[key] }.firstOrNull()
    }

    suspend fun readIntFromDataStore(key: Preferences.Key<Int>): Int? {
        return paperDataStore.data.map { preferences -> preferences[key] }.firstOrNull()
    }

    /**
     * Gson writes a null Auth as the text "null", and logout writes "", so both count as logged
     * out alongside a missing key.
     */
    suspend fun isAuthorized(): Boolean {
        val json = readStringFromDataStore(AUTH_DATA)
        return !(json.isNullOrEmpty() || json == "null")
    }

    /**
     * Passing null stores the four-character text "null" rather than removing the key; getAuthData
     * and isAuthorized treat that text as no auth.
     */
    suspend fun setAuthData(authData: Auth?) {
        val data: String = gson.toJson(authData)
        saveStringToDataStore(context, AUTH_DATA, data)
    }

    suspend fun getAuthData(): Auth? {
        val json = readStringFromDataStore(AUTH_DATA)
        if (json == null || json.isEmpty() || json == "null")
            return null
        return gson.fromJson(json, Auth::class.java)
    }

    /**
     * False until setOnboardingShown writes a value.
     */
    suspend fun isOnboardingShown(): Boolean {
        return readBooleanFromDataStore(IS_ONBOARDING_SHOWN) ?: false
    }

    suspend fun setOnboardingShown(isShown: Boolean) {
        saveBooleanToDataStore(context, IS_ONBOARDING_SHOWN, isShown)
    }

    /**
     * Same read pattern as the other typed getters: absent, "" from logout, or "null" from a null
     * save all return null before Gson is called.
     */
    suspend fun getSelectedSubscription(): SubscriptionItem? {
        val json = readStringFromDataStore(SELECTED_SUBSCRIPTION)
        if (json == null || json.isEmpty() || json == "null")
            return null
        return gson.fromJson(json, SubscriptionItem::class.java)
    }

    suspend fun setSelectedSubscription(subscriptionItem: SubscriptionItem?) {
        val data: String = gson.toJson(subscriptionItem)
        saveStringToDataStore(context, SELECTED_SUBSCRIPTION, data)
    }

    suspend fun getUser(): User? {
        val json = readStringFromDataStore(USER)
        if (json == null || json.isEmpty() || json == "null")
            return null
        return gson.fromJson(json, User::class.java)
    }

    suspend fun setUser(user: User?) {
        val data: String = gson.toJson(user)
        saveStringToDataStore(context, USER, data)
    }

    /**
     * The anonymous TypeToken subclass keeps the generic ArrayList<SubscriptionItem> type at
     * runtime, so Gson builds SubscriptionItem elements instead of generic maps.
     */
    suspend fun getAllPlans(): ArrayList<SubscriptionItem>? {
        val json = readStringFromDataStore(ALL_PLANS)
        if (json == null || json.isEmpty() || json == "null")
            return null
        return gson.fromJson(json, object : TypeToken<ArrayList<SubscriptionItem>>() {}.type)
    }

    suspend fun setAllPlans(allPlans: ArrayList<SubscriptionItem>?) {
        val data: String = gson.toJson(allPlans)
        saveStringToDataStore(context, ALL_PLANS, data)
    }

    suspend fun getSubscriptions(): ArrayList<SubscriptionItem>? {
        val json = readStringFromDataStore(SUBSCRIPTIONS)
        if (json == null || json.isEmpty() || json == "null")
            return null
        return gson.fromJson(json, object : TypeToken<ArrayList<SubscriptionItem>>() {}.type)
    }

    suspend fun setSubscriptions(subscriptions: ArrayList<SubscriptionItem>?) {
        val data: String = gson.toJson(subscriptions)
        saveStringToDataStore(context, SUBSCRIPTIONS, data)
    }

    suspend fun getMainDataCache(): MainData? {
        val json = readStringFromDataStore(MAIN_DATA_CACHE)
        if (json == null || json.isEmpty() || json == "null")
            return null
        return gson.fromJson(json, MainData::class.java)
    }

    suspend fun setMainDataCache(mainData: MainData?) {
        val data: String = gson.toJson(mainData)
        saveStringToDataStore(context, MAIN_DATA_CACHE, data)
    }

    /**
     * Same TypeToken approach, so the elements come back as TunnelConfig objects.
     */
    suspend fun getConfigs(): ArrayList<TunnelConfig>? {
        val json = readStringFromDataStore(CONFIGS)
        if (json == null || json.isEmpty() || json == "null")
            return null
        return gson.fromJson(json, object : TypeToken<ArrayList<TunnelConfig>>() {}.type)
    }

    suspend fun setConfigs(configs: ArrayList<TunnelConfig>?) {
        val data: String = gson.toJson(configs)
        saveStringToDataStore(context, CONFIGS, data)
    }

    suspend fun getAppSettings(): ArrayList<SettingsItem>? {
        val json = readStringFromDataStore(APP_SETTINGS)
        if (json == null || json.isEmpty() || json == "null")
            return null
        return gson.fromJson(json, object : TypeToken<ArrayList<SettingsItem>>() {}.type)
    }

    suspend fun setAppSettings(settings: ArrayList<SettingsItem>?) {
        val data: String = gson.toJson(settings)
        saveStringToDataStore(context, APP_SETTINGS, data)
    }

    /**
     * Packages that bypass the tunnel; an empty list when none were saved.
     */
    private suspend fun readTunnelDisallowedApps(): List<String> {
        val json = readStringFromDataStore(TUNNEL_DISALLOWED_APPS)
        if (json == null || json.isEmpty() || json == "null")
            return emptyList()
        return gson.fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
    }

    /**
     * Runs the read as a GlobalScope future outside any caller scope; the future completes with
     * the list, or exceptionally if the read or parse throws.
     */
    fun getTunnelDisallowedApps(): CompletableFuture<List<String>> = GlobalScope.future {
        readTunnelDisallowedApps()
    }

    suspend fun setTunnelDisallowedApps(apps: List<String>) {
        saveStringToDataStore(context, TUNNEL_DISALLOWED_APPS, gson.toJson(apps))
    }

    /**
     * Drops uninstalled packages from the saved list and returns what is left.
     */
    suspend fun syncTunnelAppsWithInstalled(): List<String> {
        // getApplicationInfo throws for a package that is not installed; runCatching turns that
        // into a failed result, so the package is filtered out.
        val apps = readTunnelDisallowedApps().filter {
            runCatching { context.packageManager.getApplicationInfo(it, 0) }.isSuccess
        }
        // The filtered list is written back even when nothing was dropped.
        setTunnelDisallowedApps(apps)
        return apps
    }

    /**
     * Defaults to true when unset, unlike the UDP flag, which defaults to false.
     */
    suspend fun isTunnelNewAppsViaVpn(): Boolean =
        readBooleanFromDataStore(TUNNEL_NEW_APPS_VIA_VPN) ?: true

    suspend fun setTunnelNewAppsViaVpn(viaVpn: Boolean) =
        saveBooleanToDataStore(context, TUNNEL_NEW_APPS_VIA_VPN, viaVpn)

    /**
     * Defaults to RUSSIAN when the key is absent or blank; otherwise the enum is read back from
     * its Gson JSON form.
     */
    suspend fun getLanguage(): AppLanguage {
        val json = readStringFromDataStore(LANGUAGE)
        if (json == null || json.isEmpty() || json == "null")
            return AppLanguage.RUSSIAN
        return gson.fromJson(json, AppLanguage::class.java)
    }

    suspend fun setLanguage(language: AppLanguage?) {
        val data: String = gson.toJson(language)
        saveStringToDataStore(context, LANGUAGE, data)
    }

    suspend fun getCurrentConfig(): TunnelConfig? {
        val json = readStringFromDataStore(CURRENT_CONFIG)
        // Only an absent key is checked here; the "" that logout writes and the "null" stored for
        // a null config are both returned by Gson as null.
        if (json == null)
            return null
        return gson.fromJson(json, TunnelConfig::class.java)
    }

    suspend fun setCurrentConfig(currentConfig: TunnelConfig?) {
        val data: String = gson.toJson(currentConfig)
        saveStringToDataStore(context, CURRENT_CONFIG, data)
    }

    //TUNNEL SUPPORT

    suspend fun isUdpSupported(): Boolean =
        readBooleanFromDataStore(TUNNEL_SUPPORTS_UDP) ?: false

    /**
     * Blocking-friendly twin of isUdpSupported with the same false default.
     */
    fun isUdpSupportedAsync(): CompletableFuture<Boolean> = GlobalScope.future {
        readBooleanFromDataStore(TUNNEL_SUPPORTS_UDP) ?: false
    }

    suspend fun setIsUdpSupported(isSupported: Boolean) =
        saveBooleanToDataStore(context, TUNNEL_SUPPORTS_UDP, isSupported)

    /**
     * The returned future completes once the boolean edit has been written.
     */
    fun setIsUdpSupportedAsync(isSupported: Boolean) = GlobalScope.future {
        saveBooleanToDataStore(context, TUNNEL_SUPPORTS_UDP, isSupported)
    }

    /**
     * An absent key falls back to the text "DISCONNECTED". A stored text that matches no constant
     * name makes valueOf throw IllegalArgumentException.
     */
    suspend fun getTunnelStatus(): ZalvaRoTunnelService.TunnelStatus =
        ZalvaRoTunnelService.TunnelStatus.valueOf(
            readStringFromDataStore(TUNNEL_STATUS_KEY)
                ?: ZalvaRoTunnelService.TunnelStatus.DISCONNECTED.toString()
        )

    /**
     * Stores the status's toString() text, which getTunnelStatus passes to valueOf, so the two
     * must keep matching the constant names.
     */
    suspend fun setTunnelStatus(tunnelStatus: ZalvaRoTunnelService.TunnelStatus) {
        saveStringToDataStore(
            context,
            TUNNEL_STATUS_KEY,
            tunnelStatus.toString()
        )
    }

    fun setTunnelStatusAsync(tunnelStatus: ZalvaRoTunnelService.TunnelStatus) = GlobalScope.future {
        saveStringToDataStore(
            context,
            TUNNEL_STATUS_KEY,
            tunnelStatus.toString()
        )
    }

    /**
     * The empty string clears the tunnel, and load reads it as no tunnel.
     */
    suspend fun clearLastActiveTunnel() = saveStringToDataStore(context, TUNNEL_KEY, "")

    fun clearLastActiveTunnelAsync(): CompletableFuture<Unit> = GlobalScope.future {
        saveStringToDataStore(context, TUNNEL_KEY, "")
    }

    /**
     * Returns null when the stored text is absent, empty, "null" or not valid JSON; a parse
     * failure is logged and not thrown.
     */
    suspend fun load(): JSONObject? {
        val json: String? = readStringFromDataStore(TUNNEL_KEY)
        var tunnelObject: JSONObject? = null

        if (!json.isNullOrEmpty() && json != "null") {
            try {
                tunnelObject = JSONObject(json)
            } catch (e: JSONException) {
                Timber.e("Failed to deserialize JSON tunnel")
            }
        }

        return tunnelObject
    }

    /**
     * Repeats load's logic inside a future, so any change to one must be made to both.
     */
    fun loadAsync(): CompletableFuture<JSONObject?> = GlobalScope.future {
        val json: String? = readStringFromDataStore(TUNNEL_KEY)
        var tunnelObject: JSONObject? = null

        if (!json.isNullOrEmpty() && json != "null") {
            try {
                tunnelObject = JSONObject(json)
            } catch (e: JSONException) {
                Timber.e("Failed to deserialize JSON tunnel")
            }
        }

        tunnelObject
    }

    fun saveAsync(tunnel: JSONObject?): CompletableFuture<Unit> = GlobalScope.future {
        save(tunnel)
    }

    /**
     * A null tunnel is only logged; nothing is written, so the previously saved tunnel stays in
     * place.
     */
    suspend fun save(tunnel: JSONObject?) {
        if (tunnel == null) {
            Timber.e("Received null JSON tunnel")
            return
        }
        val data: String = tunnel.toString()
        saveStringToDataStore(context, TUNNEL_KEY, data)
    }

    /**
     * Falls back to the lower bound, 12080, until updateConfigPortValue has run once.
     */
    suspend fun getConfigPort(): Int =
        readIntFromDataStore(CONFIG_PORT_KEY) ?: CONFIG_PORT_MIN_VALUE

    fun getConfigPortAsync(): CompletableFuture<Int> = GlobalScope.future {
        readIntFromDataStore(CONFIG_PORT_KEY) ?: CONFIG_PORT_MIN_VALUE
    }

    // Steps the config port back and forth between the min and max values.
    suspend fun updateConfigPortValue() {
        val dataStore = context.dataStore
        // Reading and writing both keys inside one edit makes the step a single DataStore
        // transaction, so concurrent steps cannot interleave between the read and the write.
        dataStore.edit { preferences ->
            val currentPort = preferences[CONFIG_PORT_KEY] ?: CONFIG_PORT_MIN_VALUE
            var direction = preferences[CONFIG_PORT_DIRECTION_KEY] ?: 1
            // Worked trace: unset starts at 12080 with direction 1 and gives 12081. At 12085 with
            // direction 1, 12086 is above the max, so direction flips to -1 and the port becomes
            // 12084. At 12080 with direction -1, 12079 is below the min, so the next value is
            // 12081.
            if (currentPort + direction > CONFIG_PORT_MAX_VALUE || currentPort + direction < CONFIG_PORT_MIN_VALUE) {
                direction = -direction
            }
            preferences[CONFIG_PORT_KEY] = currentPort + direction
            preferences[CONFIG_PORT_DIRECTION_KEY] = direction
        }
    }

    /**
     * Future twin of the port step; it completes after the edit is written.
     */
    fun updateConfigPortValueAsync() = GlobalScope.future {
        updateConfigPortValue()
    }

    /**
     * Blanks seven keys with separate edits, so a reader between them can see a partly cleared
     * state. Onboarding, language, app settings, all plans, tunnel, port, domain info and last URL
     * values survive logout.
     */
    suspend fun logout() {
        saveStringToDataStore(context, AUTH_DATA, "")
        saveStringToDataStore(context, USER, "")
        saveStringToDataStore(context, SUBSCRIPTIONS, "")
        saveStringToDataStore(context, SELECTED_SUBSCRIPTION, "")
        saveStringToDataStore(context, CURRENT_CONFIG, "")
        saveStringToDataStore(context, CONFIGS, "")
        saveStringToDataStore(context, MAIN_DATA_CACHE, "")
    }

    /**
     * Never returns null: an absent, empty or "null" value yields a PaperDomainInfo built with an
     * empty string.
     */
    suspend fun getPaperDomainInfo(): PaperDomainInfo {
        val paperDomainInfo = PaperDomainInfo("")
        val json: String = readStringFromDataStore(PAPER_DOMAIN_INFO)
            ?: return paperDomainInfo
        if (json.isEmpty() || json == "null")
            return paperDomainInfo
        return gson.fromJson(json, PaperDomainInfo::class.java)
    }

    suspend fun setPaperDomainInfo(paperDomainInfo: PaperDomainInfo?) {
        val data: String = gson.toJson(paperDomainInfo)
        saveStringToDataStore(context, PAPER_DOMAIN_INFO, data)
    }

    /**
     * Returned raw with no JSON decoding and no mapping of blank values.
     */
    suspend fun getLastWorkingDbUrl(): String? {
        return readStringFromDataStore(LAST_WORKING_DB_URL)
    }

    suspend fun setLastWorkingDbUrl(url: String) {
        saveStringToDataStore(context, LAST_WORKING_DB_URL, url)
    }

    companion object {
        /**
         * Holds the tunnel status as its constant-name text.
         */
        val TUNNEL_STATUS_KEY = stringPreferencesKey("connectionStatus")
        const val PREF_NAME: String = "PAPER_VPN_PREFS"

        val IS_ONBOARDING_SHOWN: Preferences.Key<Boolean> = booleanPreferencesKey("IS_ONBOARDING_SHOWN")
        val AUTH_DATA = stringPreferencesKey("AUTH_DATA")
        val USER = stringPreferencesKey("USER")
        val SELECTED_SUBSCRIPTION = stringPreferencesKey("SELECTED_SUBSCRIPTION")
        val SUBSCRIPTIONS = stringPreferencesKey("SUBSCRIPTIONS")
        val CONFIGS = stringPreferencesKey("CONFIGS")
        val CURRENT_CONFIG = stringPreferencesKey("CURRENT_CONFIG")
        val ALL_PLANS = stringPreferencesKey("ALL_PLANS")
        val LANGUAGE = stringPreferencesKey("LANGUAGE")

        val TUNNEL_SUPPORTS_UDP = booleanPreferencesKey("TUNNEL_SUPPORTS_UDP")

        val TUNNEL_KEY = stringPreferencesKey("TUNNEL_KEY")

        /**
         * Holds the current port; it is paired with the direction key below and both are written
         * only together.
         */
        val CONFIG_PORT_KEY = intPreferencesKey("CONFIG_PORT_KEY")
        /**
         * Holds the direction of travel, 1 or -1, and defaults to 1 when unset.
         */
        val CONFIG_PORT_DIRECTION_KEY = intPreferencesKey("CONFIG_PORT_DIRECTION_KEY")

        val PAPER_DOMAIN_INFO = stringPreferencesKey("PAPER_DOMAIN_INFO")
        val MAIN_DATA_CACHE = stringPreferencesKey("MAIN_DATA_CACHE")
        val LAST_WORKING_DB_URL = stringPreferencesKey("LAST_WORKING_DB_URL")
        val APP_SETTINGS = stringPreferencesKey("APP_SETTINGS")
        val TUNNEL_DISALLOWED_APPS = stringPreferencesKey("TUNNEL_DISALLOWED_APPS")
        val TUNNEL_NEW_APPS_VIA_VPN = booleanPreferencesKey("TUNNEL_NEW_APPS_VIA_VPN")

        /**
         * Inclusive bounds of the port range that updateConfigPortValue moves back and forth
         * across.
         */
        val CONFIG_PORT_MIN_VALUE = 12080
        val CONFIG_PORT_MAX_VALUE = 12085
    }
}
