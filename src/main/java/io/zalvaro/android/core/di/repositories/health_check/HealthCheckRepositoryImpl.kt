/*
 * Sends a request to a domain's HealthCheck endpoint and reports through the callback whether that
 * request finished without throwing.
 */
package io.zalvaro.android.core.di.repositories.health_check

import io.zalvaro.android.core.data.dto.PaperDomainInfo
import io.zalvaro.android.core.di.use_case.DoRequestByUrlUseCase
import io.zalvaro.android.core.utils.getApiHostFromDomainInfo
import javax.inject.Inject

class HealthCheckRepositoryImpl @Inject constructor(private val doRequestByUrlUseCase: DoRequestByUrlUseCase) :
    HealthCheckRepository {

    override suspend fun checkIsLive(paperDomainInfo: PaperDomainInfo, onResult: (Boolean) -> Unit) {
        // HealthCheck is appended with no separator, so it joins directly onto the end of the host
        // string.
        val host = "${getApiHostFromDomainInfo(paperDomainInfo)}HealthCheck"
        val response = runCatching {
            doRequestByUrlUseCase(host)
        }

        // Success means only that no exception was thrown, because the response content is never
        // inspected; any exception maps to false.
        if (response.isSuccess) {
            response.getOrThrow()
            onResult.invoke(true)
        }

        if (response.exceptionOrNull() != null) {
            onResult(false)
        }
    }
}
