/*
 * Suspending wrapper that returns the tunneling repository's installed apps result without change.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.tunneling.TunnelingRepository
import javax.inject.Inject

class GetInstalledAppsUseCase @Inject constructor(
    private val tunnelingRepository: TunnelingRepository
) {
    suspend operator fun invoke() = tunnelingRepository.getInstalledApps()
}
