/*
 * Starts analytics by calling AnalyticsRepository.init synchronously and returning its result.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.analytics.AnalyticsRepository
import javax.inject.Inject

class AnalyticsInitUseCase @Inject constructor(
    private val analyticsRepository: AnalyticsRepository
) {

    operator fun invoke() =
        analyticsRepository.init()

}
