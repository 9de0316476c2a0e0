/*
 * Declares a liveness check for a domain that reports its outcome through a callback.
 */
package io.zalvaro.android.core.di.repositories.health_check

import io.zalvaro.android.core.data.dto.PaperDomainInfo

interface HealthCheckRepository {
    suspend fun checkIsLive(paperDomainInfo: PaperDomainInfo, onResult: (Boolean) -> Unit)
}
