/*
 * Checks whether a domain is live by passing the domain record and the Boolean onResult callback
 * straight to HealthCheckRepository.checkIsLive.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.dto.PaperDomainInfo
import io.zalvaro.android.core.di.repositories.health_check.HealthCheckRepository
import javax.inject.Inject

class CheckDomainHealthUseCase @Inject constructor(
    private val healthCheckRepository: HealthCheckRepository
) {
    suspend operator fun invoke(paperDomainInfo: PaperDomainInfo, onResult: (Boolean) -> Unit) =
        healthCheckRepository.checkIsLive(paperDomainInfo, onResult)
}
