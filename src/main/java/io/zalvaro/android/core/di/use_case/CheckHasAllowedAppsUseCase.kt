/*
 * Suspending check that returns the tunneling repository's answer on whether any VPN allowed apps
 * are set.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.tunneling.TunnelingRepository
import javax.inject.Inject

class CheckHasAllowedAppsUseCase @Inject constructor(
    private val tunnelingRepository: TunnelingRepository
) {
    suspend operator fun invoke(): Boolean = tunnelingRepository.hasVpnAllowedApps()
}
