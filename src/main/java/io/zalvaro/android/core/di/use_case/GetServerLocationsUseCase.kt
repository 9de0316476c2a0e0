/*
 * Requests the list of PaperServer locations from the subscriptions repository and returns it, or
 * a String error, as a RequestResult with no further processing.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.PaperServer
import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.di.repositories.subscriptions.SubscriptionsRepository
import javax.inject.Inject

class GetServerLocationsUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) {
    suspend operator fun invoke(): RequestResult<List<PaperServer>, String> = subscriptionsRepository.getServerLocations()
}
