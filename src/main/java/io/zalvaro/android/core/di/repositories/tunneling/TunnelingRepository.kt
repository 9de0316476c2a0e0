/*
 * Declares suspend calls that list installed apps as tunnelling info and report whether
 * VPN-allowed apps exist.
 */
package io.zalvaro.android.core.di.repositories.tunneling

import io.zalvaro.android.core.data.ui.PaperTunnellingAppInfo

interface TunnelingRepository {
    suspend fun getInstalledApps(): List<PaperTunnellingAppInfo>
    suspend fun hasVpnAllowedApps(): Boolean
}
