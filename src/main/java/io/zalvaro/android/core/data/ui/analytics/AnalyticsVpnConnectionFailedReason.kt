/*
 * Lists reasons a VPN connection failed, each mapped to a fixed PascalCase string in value.
 */
package io.zalvaro.android.core.data.ui.analytics

enum class AnalyticsVpnConnectionFailedReason(val value: String) {
    DYNAMIC_KEY_NOT_FOUND("DynamicKeyNotFound"),
    OUTLINE_VPN_ERROR("OutlineVpnError"),
    CONFIGURATION_RESOLVE_ERROR("ConfigurationResolveError"),
    SERVER_NOT_FOUND("ServerNotFound")
}
